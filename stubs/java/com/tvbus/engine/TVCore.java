// Stand-in for the TVBus engine's TVCore (com.tvbus.engine, a peer-to-peer stream engine with a native core; not served by
// any registry here): one core that reports its start and stop to its listener.
package com.tvbus.engine;

public final class TVCore {
    private static final TVCore instance = new TVCore();
    public static final String VERSION = "stand-in";
    public TVListener listener;
    public boolean running;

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

    public void stop() {
        if (!running) return;
        running = false;
        if (listener != null) listener.onStop("{}");
    }
}
