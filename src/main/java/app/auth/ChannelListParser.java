/*
 * Runs on its own thread; only selector 1 does work, and any other value ends the thread at once.
 */
package app.auth;

import com.alibaba.fastjson.JSON;
import com.tencent.mars.xlog.Log;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;

/** Parses the channel list answer into ChannelGroups and its groups, then shows them (30) and loads the service data. */
public final class ChannelListParser extends Thread {
    public final int selector;
    public final String json;

    public ChannelListParser(int selector, String json) {
        this.selector = selector;
        this.json = json;
    }

    @Override
    public void run() {
        switch (selector) {
            case 1:
                try {
                    // On a parse failure channels keeps its old value and loadGroups is skipped;
                    // the error is only logged.
                    ChannelGroups.channels = JSON.parseArray(json, ChannelBean.class);
                    ChannelGroups.loadGroups();
                } catch (Exception e) {
                    Log.i(ChannelGroups.logTag, e.toString());
                } finally {
                    Spark.handler.sendEmptyMessage(30);
                    Spark.handler.post(() -> Spark.loadServiceData(Spark.handler.spark));
                }
                break;
        }
    }
}
