/*
 * Drives scrubbing on the seek bar. Starting a touch pauses playback and stops progress updates,
 * dragging refreshes the position label, and releasing seeks, restarts playback and resumes
 * progress updates. The seeking flag in seekController limits label updates to the drag.
 */
package app.player;

import android.widget.SeekBar;

import org.bitspark.android.Spark;
import org.bitspark.android.utils.AppUtils;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final Spark player;

    public SeekBarListener(Spark spark) {
        this.player = spark;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Spark spark = this.player;
        if (spark.seekController.seeking) {
            // Progress is read as a percentage of the duration and widened to long before
            // multiplying so the product cannot overflow an int: 50 on a 600000 ms track gives
            // 300000 ms, shown as 300 seconds.
            int duration = ((int) (((long) seekBar.getProgress() * spark.player.getDuration()) / 100)) / 1000;
            spark.positionText.setText(AppUtils.formatTime(duration));
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener

    public final void onStartTrackingTouch(SeekBar seekBar) {
        Spark spark = this.player;
        spark.player.pause();
        spark.stopProgressUpdates();
        int duration = ((int) (((long) seekBar.getProgress() * spark.player.getDuration()) / 100)) / 1000;
        spark.seekController.seeking = true;
        spark.positionText.setText(AppUtils.formatTime(duration));
        // Pending handler messages with code 96 are dropped while the user drags.
        Spark.handler.removeMessages(96);
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener

    public final void onStopTrackingTouch(SeekBar seekBar) {
        int progress = (int) (((long) seekBar.getProgress() * this.player.player.getDuration()) / 100);
        this.player.player.seekTo(progress);
        // Play mode 1 resumes the player; any other mode starts it.
        if (Spark.playMode == 1) {
            this.player.player.resume();
        } else {
            this.player.player.start();
        }
        this.player.seekController.seeking = false;
        this.player.startProgressUpdates();
        Spark.paused = false;
        this.player.playPauseButton.setSelected(false);
        this.player.positionText.setText(AppUtils.formatTime(progress / 1000));
    }
}
