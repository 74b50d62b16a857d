/*
 * Watches platform media player info events. On code 3 it logs the event, stamps the activity's
 * last event time, marks the first frame as rendered and calls afterFirstFrame.
 */
package app.player;

import android.media.MediaPlayer;

import com.tencent.mars.xlog.Log;

import org.bitspark.android.Spark;
import org.bitspark.android.utils.AppUtils;

import crypt.StringCrypt;

public final class SparkInfoListener implements MediaPlayer.OnInfoListener {
    public final Spark spark;

    public SparkInfoListener(Spark spark) {
        this.spark = spark;
    }

    @Override
    public final boolean onInfo(MediaPlayer mediaPlayer, int i, int i2) {
        // 3: video rendering has started
        if (i == 3) {
            String tag = StringCrypt.decrypt("", "");
            String message = StringCrypt.decrypt("", "");
            boolean logging = AppUtils.loggingEnabled;
            Log.i(tag, message);
            spark.lastEventTime = System.currentTimeMillis();
            spark.firstFrameRendered = true;
            spark.afterFirstFrame();
        }
        // Every code returns false, so the event is never reported as handled here.
        return false;
    }
}
