/*
 * Handles the end of playback from the platform media player, but only when the player type is 0.
 * It logs the current and last recorded positions and stamps the activity's last event time. Then
 * it branches on the content. Live content stops there. Playback, on-demand and static videos stop
 * progress updates, clear state, stop the player and try the next episode, leaving the player if
 * none starts. Any other type pauses and remembers the position.
 */
package app.player;

import android.media.MediaPlayer;

import com.tencent.mars.xlog.Log;

import org.bitspark.android.Constants;
import org.bitspark.android.Spark;
import org.bitspark.android.utils.AppUtils;

import crypt.StringCrypt;

public final class SparkCompletionListener implements MediaPlayer.OnCompletionListener {
    public final Spark spark;

    public SparkCompletionListener(Spark spark) {
        this.spark = spark;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        long currentPosition = spark.player.getCurrentPosition();
        // For any player type other than 0 this callback does nothing at all.
        if (Spark.playerType == 0) {
            String tag = StringCrypt.decrypt("", "");
            String message = StringCrypt.decrypt("", "");
            boolean logging = AppUtils.loggingEnabled;
            Log.i(tag, message);
            Log.i(StringCrypt.decrypt("", ""),
                    StringCrypt.decrypt("", "")
                    + currentPosition + StringCrypt.decrypt("", "") + spark.lastPosition);
            spark.lastEventTime = System.currentTimeMillis();
            if (spark.isLive()) {
                spark.lastEventTime = System.currentTimeMillis();
                return;
            }
            Constants.VIDEO_TYPE type = spark.videoType;
            if (type == Constants.VIDEO_TYPE.BSPALYBACK || type == Constants.VIDEO_TYPE.BSVOD
                    || type == Constants.VIDEO_TYPE.STATIC) {
                Log.i(StringCrypt.decrypt("", ""),
                        StringCrypt.decrypt("", "") + spark.videoType);
                spark.stopProgressUpdates();
                spark.clearState();
                spark.player.stop();
                // If the next episode starts, the player stays open; only when it does not does
                // exitPlayer(true) run.
                if (Spark.tryPlayNext(spark, spark.nextEpisode)) {
                    return;
                }
                spark.exitPlayer(true);
            } else {
                // A zero position, or one equal to lastPosition, returns without pausing; for
                // example, current 4200 with lastPosition 4200 leaves the player as it is.
                if (currentPosition == 0 || spark.lastPosition == currentPosition) {
                    return;
                }
                spark.lastEventTime = System.currentTimeMillis();
                spark.pausedPosition = currentPosition;
                Spark.player.pause();
            }
        }

    }

}
