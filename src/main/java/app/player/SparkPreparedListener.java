/*
 * Starts the platform media player once it is prepared, for player type 0 only. It logs the video
 * type and duration, starts playback and attaches a BufferingListener. It then arms a 5000 ms load
 * timeout and hides the loading view.
 */
package app.player;

import android.media.MediaPlayer;
import android.view.View;

import com.tencent.mars.xlog.Log;

import org.bitspark.android.Spark;
import org.bitspark.android.utils.AppUtils;

import crypt.StringCrypt;

public final class SparkPreparedListener implements MediaPlayer.OnPreparedListener {
    public final Spark spark;

    public SparkPreparedListener(Spark spark) {
        this.spark = spark;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        if (Spark.playerType == 0) {
            String tag = StringCrypt.decrypt("", "");
            String prefix = StringCrypt.decrypt("", "");
            String message = prefix + spark.videoType + StringCrypt.decrypt("", "")
                    + Spark.player.getDuration();
            boolean logging = AppUtils.loggingEnabled;
            Log.i(tag, message);
            mediaPlayer.start();
            mediaPlayer.setOnBufferingUpdateListener(new BufferingListener(this));
            // The timeout is armed only after start and the buffering listener, so its 5000 ms
            // count begins once playback has been requested.
            spark.startLoadTimeout(5000);
            spark.loadingView.setVisibility(View.GONE);
            Log.i(StringCrypt.decrypt("", ""),
                    StringCrypt.decrypt("", ""));
        }
    }
}
