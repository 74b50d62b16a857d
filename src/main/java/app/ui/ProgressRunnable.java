package app.ui;

import org.bitspark.android.Spark;
import org.bitspark.android.utils.TimeUtils;

import app.channel.AppFlags;
import app.channel.ChannelPageChangeListener;
import app.player.SparkEventHandler;

public final class ProgressRunnable implements Runnable {
    public final Object a;
    public final int b;
    public final Object c;

    public ProgressRunnable(Object owner, int selector, Object value) {
        this.a = owner;
        this.b = selector;
        this.c = value;
    }

    @Override
    public final void run() {
        switch (this.b) {
            case 14:
                ((SparkEventHandler) this.a).spark.titleView.setText((String) this.c);
                return;
            case 15:
                ((Spark) this.a).programProgress.setProgress((int) TimeUtils.elapsedSince((Long) this.c));
                AppFlags.mainHandler.postDelayed(this, 1000L);
                return;
            default:
                ((ChannelPageChangeListener) this.a).fragment.showPage((String) this.c);
                return;
        }
    }
}
