// Stand-in for the TVBus engine's TVCore (com.tvbus.engine, a peer-to-peer stream engine with a native core; not served by
// any registry here): one core that reports its start and stop to its listener. Given a channel (start(address), a
// tvbus:// address whose host is the stand-in server) it fetches the stream from that server on a thread of its own and
// reports its local play URL there (onPrepared), then its state every second (onInfo) until another channel or stop().
// Its reports come on the main thread and carry the play URL under the one name the app reads (the app's names are
// hidden, "" here).
package com.tvbus.engine;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;

public final class TVCore {
    private static final TVCore instance = new TVCore();
    public static final String VERSION = "stand-in";
    public TVListener listener;
    public boolean running;
    public String playUrl;
    private Handler main;
    private Object channel;

    public static TVCore getInstance() {
        return instance;
    }

    public String getVersion(int code) {
        return VERSION;
    }

    public void setTVListener(TVListener listener) {
        this.listener = listener;
    }

    public void start() {
        running = true;
        if (listener != null) listener.onInited("{}");
    }

    /** Hands the core a channel: the stream at the address's host and path, played at the same place over http. */
    public void start(String address) {
        if (main != null) main.removeCallbacksAndMessages(null);
        main = new Handler(Looper.getMainLooper());
        playUrl = null;
        Object channel = this.channel = new Object();
        String url = "http" + address.substring(address.indexOf("://"));
        Thread fetch = new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                int code = connection.getResponseCode();
                connection.disconnect();
                if (code == 200) main.post(() -> prepared(channel, url));
            } catch (Exception e) {
                // no stream there: nothing to report
            }
        });
        fetch.setDaemon(true);
        fetch.start();
    }

    private void prepared(Object channel, String url) {
        if (channel != this.channel) return;
        playUrl = url;
        if (listener != null) listener.onPrepared(report());
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onInfo(report());
                main.postDelayed(this, 1000);
            }
        }, 1000);
    }

    private String report() {
        return new JSONObject().fluentPut("", playUrl).toJSONString();
    }

    public void stop() {
        if (main != null) main.removeCallbacksAndMessages(null);
        channel = null;
        playUrl = null;
        if (!running) return;
        running = false;
        if (listener != null) listener.onStop("{}");
    }
}
