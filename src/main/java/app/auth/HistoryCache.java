/*
 * Keeps three bounded queues in static fields: recent channels (capacity 20), watch history (50)
 * and channels (100). The constructor restores each queue from Spark.cache or creates it empty.
 * The static fields stay null until an instance is built, so getChannelList and updateChannel need
 * the constructor to have run first. updateChannel writes the channel queue back to the cache
 * after editing it.
 */
package app.auth;

import com.tencent.mars.xlog.Log;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.HistoryBean;
import org.bitspark.android.utils.LimitQueue;

import static crypt.StringCrypt.decrypt;

public final class HistoryCache {
    public static LimitQueue<ChannelBean> channelQueue;
    public static final String logTag = decrypt("", "");
    public static final String recentKey = decrypt("", "");
    public static final String historyKey = decrypt("", "");
    public static final String channelKey = decrypt("", "");
    public static LimitQueue<ChannelBean> recentQueue;
    public static LimitQueue<HistoryBean> historyQueue;

    public HistoryCache() {
        Object recentCache = Spark.cache.get(decrypt("", ""));
        if (recentCache != null) {
            recentQueue = (LimitQueue<ChannelBean>) recentCache;
        } else {
            recentQueue = new LimitQueue<>(20);
        }
        Object historyCache = Spark.cache.get(decrypt("", ""));
        if (historyCache != null) {
            historyQueue = (LimitQueue<HistoryBean>) historyCache;
        } else {
            historyQueue = new LimitQueue<>(50);
        }
        Object channelCache = Spark.cache.get(decrypt("", ""));
        if (channelCache != null) {
            channelQueue = (LimitQueue<ChannelBean>) channelCache;
        } else {
            channelQueue = new LimitQueue<>(100);
        }
    }

    /**
     * Walks the queue from its end backwards and returns the first entry that matches both the
     * channel id and subId, logging its lastPosition. Returns null if the queue is missing or
     * nothing matches.
     */
    public static HistoryBean findHistory(int channelId, String subId) {
        String message = decrypt("", "");
        if (historyQueue == null) {
            return null;
        }
        List<HistoryBean> histories = toReversedList(historyQueue.toArray());
        for (HistoryBean h : histories) {
            if (h.chid == channelId && h.subId.equals(subId)) {
                message += h.lastPosition;
                Log.i(logTag, message);
                return h;
            }
        }
        return null;
    }

    /**
     * Arrays.asList wraps the given array, so the reversal happens inside that array. The returned
     * list is fixed-size, so add and remove throw.
     */
    public static List toReversedList(Object[] src) {
        List l = Arrays.asList(src);
        Collections.reverse(l);
        return l;
    }

    public final synchronized List getChannelList() {
        return toReversedList(channelQueue.toArray());
    }

    //更新频道列表
    public final synchronized void updateChannel(ChannelBean channel) {
        // Replaces every queued channel with the same chid by the given one, keeping its position;
        // a channel not already in the queue is not added.
        int index = 0;
        for (ChannelBean c : channelQueue) {
            if (c.getChid() == channel.getChid()) {
                channelQueue.set(index, channel);
            }
            index++;
        }
        // The whole queue is stored again under channelKey after the edit.
        Spark.cache.remove(channelKey);
        Spark.cache.put(channelKey, channelQueue, 315360000);
    }
}
