/*
 * Does one of three main-thread updates, picked by selector. 14 sets Spark's title to value. 15
 * sets the programme bar to the time elapsed since value, a Long timestamp. Any other value shows
 * the page named by value on a channel fragment.
 */
package app.ui;

import org.bitspark.android.Spark;
import org.bitspark.android.utils.TimeUtils;

import app.channel.AppFlags;
import app.channel.ChannelPageChangeListener;
import app.player.SparkEventHandler;

public final class ProgressRunnable implements Runnable {
    public final Object owner;
    public final int selector;
    public final Object value;

    public ProgressRunnable(Object owner, int selector, Object value) {
        this.owner = owner;
        this.selector = selector;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 14:
                ((SparkEventHandler) this.owner).spark.titleView.setText((String) this.value);
                return;
            case 15:
                ((Spark) this.owner).programProgress.setProgress((int) TimeUtils.elapsedSince((Long) this.value));
                // Reposting this same instance makes a one-second loop. Nothing here ends it; it
                // runs until this runnable is removed from mainHandler.
                AppFlags.mainHandler.postDelayed(this, 1000L);
                return;
            default:
                ((ChannelPageChangeListener) this.owner).fragment.showPage((String) this.value);
                return;
        }
    }
}
