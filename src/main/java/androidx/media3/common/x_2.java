package androidx.media3.common;

import com.alibaba.fastjson.JSON;
import com.tencent.mars.xlog.Log;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.EpgBeans;

import app.auth.ChannelGroups;
import app.channel.EventListCallback;
import app.channel.HomeFragment;

public final class x_2 implements ObservableOnSubscribe<Object>, Consumer<Object> {
    public final int a;
    public final Object b;

    public x_2(int selector, Object value) {
        this.a = selector;
        this.b = value;
    }

    @Override
    public final void subscribe(ObservableEmitter<Object> emitter) {
        EpgBeans guide = null;
        try {
            guide = JSON.parseObject((String) this.b, EpgBeans.class);
        } catch (Exception e) {
            Log.i(HomeFragment.TAG, e.toString());
        }
        if (guide != null && ChannelGroups.channels != null) {
            for (Object channel : ChannelGroups.channels) {
                if (((ChannelBean) channel).chid == guide.id) {
                    emitter.onNext(channel);
                    break;
                }
            }
        }
        emitter.onComplete();
    }

    @Override
    public final void accept(Object value) {
        Spark spark = (Spark) ((EventListCallback) this.b).fragment.h();
        if (spark != null) {
            spark.liveTvFragment.playChannel((ChannelBean) value);
        }
    }
}
