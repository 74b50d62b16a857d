/*
 * subscribe parses a JSON guide string and emits the first channel in ChannelGroups.channels with
 * a matching chid, then completes. accept passes a received channel to the live page. subscribe
 * casts value to a String and accept casts it to an EventListCallback, so each instance fits only
 * one of the two roles.
 */
package app.channel;

import com.alibaba.fastjson.JSON;
import com.tencent.mars.xlog.Log;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.EpgBeans;

import app.auth.ChannelGroups;

/**
 * An event's channel: 15 finds the channel of the event's guide answer (value, JSON), 16 plays it on the live page
 * (value, the EventListCallback). ChannelListAdapter.media keeps one (17) that holds the VOD page.
 */
public final class EventChannelTask implements ObservableOnSubscribe<Object>, Consumer<Object> {
    public final int selector;
    public final Object value;

    public EventChannelTask(int selector, Object value) {
        this.selector = selector;
        this.value = value;
    }

    @Override
    public final void subscribe(ObservableEmitter<Object> emitter) {
        EpgBeans guide = null;
        try {
            // Malformed JSON is logged and the stream completes with no item.
            guide = JSON.parseObject((String) this.value, EpgBeans.class);
        } catch (Exception e) {
            Log.i(HomeFragment.TAG, e.toString());
        }
        if (guide != null && ChannelGroups.channels != null) {
            for (Object channel : ChannelGroups.channels) {
                // Only the first match is emitted; with no match or no loaded channel list,
                // nothing is emitted.
                if (((ChannelBean) channel).chid == guide.id) {
                    emitter.onNext(channel);
                    break;
                }
            }
        }
        // Completion is signalled in every case, including parse failure.
        emitter.onComplete();
    }

    @Override
    public final void accept(Object value) {
        // Here the stored value is the callback; the channel arrives as the parameter.
        Spark spark = (Spark) ((EventListCallback) this.value).fragment.getActivity();
        // With the fragment detached there is no activity, and the channel is dropped.
        if (spark != null) {
            spark.liveTvFragment.playChannel((ChannelBean) value);
        }
    }
}
