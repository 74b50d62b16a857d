package app.player;

import android.widget.SeekBar;

import org.bitspark.android.Spark;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final Spark player;

    public SeekBarListener(Spark spark) {
        this.player = spark;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Spark spark = this.player;
        if (spark.isSeeking) {
            int duration = ((int) (((long) seekBar.getProgress() * spark.videoView.getDuration()) / 100)) / 1000;
            spark.currentTimeText.setText(org.bitspark.android.utils.AppUtils.formatTime(duration));
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener

    public final void onStartTrackingTouch(SeekBar seekBar) {
        Spark spark = this.player;
        spark.videoView.pause();
        spark.stopProgressUpdates();
        int duration = ((int) (((long) seekBar.getProgress() * spark.videoView.getDuration()) / 100)) / 1000;
        spark.isSeeking = true;
        spark.currentTimeText.setText(org.bitspark.android.utils.AppUtils.formatTime(duration));
        Spark.handler.removeMessages(96);
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener

    public final void onStopTrackingTouch(SeekBar seekBar) {
        int progress = (int) (((long) seekBar.getProgress() * this.player.videoView.getDuration()) / 100);
        this.player.videoView.seekTo(progress);
        if (Spark.playMode == 1) {
            this.player.videoView.resume();
        } else {
            this.player.videoView.start();
        }
        this.player.isSeeking = false;
        this.player.startProgressUpdates();
        Spark.paused = false;
        this.player.playPauseButton.setSelected(false);
        this.player.currentTimeText.setText(org.bitspark.android.utils.AppUtils.formatTime(progress / 1000));
    }
}
