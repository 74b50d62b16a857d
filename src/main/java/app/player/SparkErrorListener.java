/*
 * Handles a platform media player error by logging the what and extra codes with the current play
 * URL. It then stops playback, clears the video URI and stamps the activity's last event time.
 */
package app.player;

import android.media.MediaPlayer;

import com.tencent.mars.xlog.Log;

import org.bitspark.android.Spark;
import org.bitspark.android.utils.AppUtils;

import crypt.StringCrypt;

public final class SparkErrorListener implements MediaPlayer.OnErrorListener {
    public final Spark spark;

    public SparkErrorListener(Spark activity) {
        this.spark = activity;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        String tag = StringCrypt.decrypt("", "");
        String whatLabel = StringCrypt.decrypt("", "");
        String extraLabel = StringCrypt.decrypt("", "");
        String urlLabel = StringCrypt.decrypt("", "");
        String message = whatLabel + what + extraLabel + extra + urlLabel + spark.playUrl;
        boolean logging = AppUtils.loggingEnabled;
        Log.i(tag, message);
        Spark.player.stopPlayback();
        Spark.player.setVideoURI(null);

        spark.lastEventTime = System.currentTimeMillis();
        // Returning true marks the error as handled, so the media player does not go on to call
        // its completion listener.
        return true;
    }
}
