/*
 * Keeps the player's on-screen clock, progress bars and auto-next hint in step with playback each
 * time the media player reports buffering progress. Only the BSPALYBACK, BSVOD and STATIC video
 * types are handled. For these, the callback reads position and duration from the static player
 * into the owner's Spark host and turns them into a played percentage. It writes that percentage
 * and the buffered percentage to two bars, skipping the played value while the seek controller
 * reports busy.
 */
package app.player;

import android.media.MediaPlayer;

import com.tencent.mars.xlog.Log;
import com.thunder.ott.android.R;

import org.bitspark.android.Constants.VIDEO_TYPE;
import org.bitspark.android.Spark;
import org.bitspark.android.utils.AppUtils;

import crypt.StringCrypt;

    /**
     * BSVOD / BSPALYBACK / STATIC buffering handler.
     * Updates position, duration and progress bars, and shows the
     * auto-next message when playback nears the end of the video.
     */
    public final class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
        /**
         * Used only to reach the Spark host, which is read again on every callback.
         */
        public final SparkPreparedListener owner;

        public BufferingListener(SparkPreparedListener owner) {
            this.owner = owner;
        }

        @Override
        public final void onBufferingUpdate(MediaPlayer mediaPlayer, int bufferPercent) {
            String logTag      = StringCrypt.decrypt("", "");
            // This log line reads the duration straight from the player before the type check, so
            // it is logged for every video type.
            String logMessage  = StringCrypt.decrypt("", "") + owner.spark.videoType + StringCrypt.decrypt("", "") + Spark.player.getDuration();

            Log.i(logTag, logMessage);

            Spark spark = owner.spark;
            VIDEO_TYPE videoType = spark.videoType;

            if (videoType == VIDEO_TYPE.BSPALYBACK ||
                    videoType == VIDEO_TYPE.BSVOD      ||
                    videoType == VIDEO_TYPE.STATIC) {

                // Stored on the host so other code reading spark.currentPosition and
                // spark.duration sees fresh values; for other video types these fields keep
                // whatever they held before.
                spark.currentPosition = Spark.player.getCurrentPosition();
                spark.duration = Spark.player.getDuration();

                Log.i(StringCrypt.decrypt("",""),
                        StringCrypt.decrypt("","") + spark.currentPosition + StringCrypt.decrypt("","") + spark.duration +
                                StringCrypt.decrypt("","") + bufferPercent);

                // A duration of zero or less would divide by zero at the percentage step; skipping
                // leaves the bars and time labels as they were.
                if (spark.duration > 0) {
                    long currentMs  = spark.currentPosition;
                    long durationMs = spark.duration;
                    // The multiplication happens in long, so large positions cannot overflow int;
                    // for example 30000 ms played of 120000 ms gives 25.
                    long playedPct  = (currentMs * 100) / durationMs;

                    spark.positionText.setText(AppUtils.formatTime(currentMs / 1000));
                    spark.durationText.setText(AppUtils.formatTime(spark.duration / 1000));

                    // Update progress only while the seek controller is idle
                    if (!spark.seekController.isBusy()) {
                        // While seeking, showSeekPreview sets the seek bar's progress itself, and
                        // writing the playback percentage here would overwrite the position it
                        // shows.
                        spark.seekBar.setProgress((int) playedPct);
                        spark.miniProgressBar.setProgress((int) playedPct);
                    }

                    // The buffered percentage is written even while the controller is busy, since
                    // it does not touch the primary progress.
                    spark.seekBar.setSecondaryProgress(bufferPercent);
                    spark.miniProgressBar.setSecondaryProgress(bufferPercent);

                    Log.i(StringCrypt.decrypt("",""), StringCrypt.decrypt("","") + bufferPercent);

                    String nextTitle = Spark.getNextTitle(spark.currentItem);

                    // Show the auto-next notice if less than 20 seconds remain
                    if (spark.duration - spark.currentPosition < 20000L && nextTitle != null) {
                        String autoNextMsg = spark.getString(R.string.video_playback_auto_start_next);
                        spark.nextHintText.setText(
                                String.format(StringCrypt.decrypt("", ""),
                                        autoNextMsg, nextTitle));
                        spark.showControls(2000);
                    }
                }
            }
        }
    }
