/*
 * The mode fixed at construction picks one of three jobs on the Spark screen. Mode 1 resets the
 * view pager's horizontal translation, and mode 0 hides the overlay and logs. Any other mode is a
 * repeating poll. For non-live content the poll copies the player's position and duration into
 * Spark, records them in the history entry, and refreshes the time labels, progress bars, buffer
 * bar and the play-next hint. Then, for any content, it samples Spark's speed meter and shows the
 * speed for static video. Only the poll posts itself back onto Spark.handler.
 */
package app.player;

import android.view.View;

import com.tencent.mars.xlog.Log;
import com.thunder.ott.android.R;

import crypt.StringCrypt;
import org.bitspark.android.Constants;
import org.bitspark.android.Spark;
import org.bitspark.android.utils.AppUtils;

/**
 * 播放进度任务
 * 该任务用于更新播放器的播放进度、网速等信息
 * 每隔1秒更新一次播放进度
 * 
 */
public  final class PlaybackProgressTask implements Runnable{
    
    /**
     * Values other than 0 and 1 fall to the default branch, which is the repeating poll.
     */
    public final int mode;
    public final Spark spark;

    public PlaybackProgressTask(Spark spark, int i) {
        super();
        this.mode = i;
        this.spark = spark;
    }

    
/**
     * 根据不同的模式执行不同的操作，默认模式下更新播放进度
     */
    @Override
    public final void run() {
        // 根据不同的模式执行不同的逻辑

        switch (mode) {
            case 1:
                // 模式1：设置视图的X轴移动距离为0
                spark.viewPager.setTranslationX(0);
                break;
            case 0:
                // 模式0：隐藏提示视图并记录日志
                spark.overlayView.setVisibility(View.GONE);
                Log.i( StringCrypt.decrypt("", ""),
                    StringCrypt.decrypt("", ""));
                break;
            default:
                // Live content skips all position work but still reaches the speed sampling and
                // the rescheduling below.
                if (!spark.isLive()) {
                    // 获取并更新当前播放进度
                    spark.currentPosition = spark.player.getCurrentPosition();
                    
                    // 获取并更新视频总时长
                    spark.duration = (int) spark.player.getDuration();
                    
                    // 获取当前缓冲进度百分比
                    final var bufferPn = spark.player.getBufferedPercentage();
                    
                    // 更新进度条和时间显示
                    if (spark.duration > 0L && spark.duration > spark.currentPosition) {
                        // Gives the percent played, 0 to 99, because position is below duration
                        // here. For example, 30000 of 120000 ms gives 25. The guard above also
                        // rules out dividing by zero.
                        final var i6 = spark.currentPosition * 100L / spark.duration;
                        // the history entry that plays keeps where it is (Spark.saveHistory saves it)
                        final var entry = spark.historyEntry;
                        // Entries of type BSLIVE get no stored position or duration.
                        if (entry != null && entry.type != Constants.VIDEO_TYPE.BSLIVE) {
                            entry.lastPosition = spark.currentPosition;
                            entry.duration = (int) spark.duration;
                        }
                        
                        // 更新总时长显示
                        spark.durationText.setText(AppUtils.formatTime(spark.duration / 1000));
                        // 更新当前播放时间显示
                        if (!spark.seekController.isBusy()) { // 如果没有快进或快退操作
                            // While the seek controller is busy, the position label and both bars
                            // are left alone so a seek in progress is not overwritten; the
                            // duration text and buffer bar still update.
                            spark.positionText.setText(AppUtils.formatTime(spark.currentPosition / 1000L));
                            spark.seekBar.setProgress((int) i6);
                            spark.miniProgressBar.setProgress((int) i6);
                        }
                        
                        // 更新缓冲进度条
                        spark.seekBar.setSecondaryProgress(bufferPn);
                        
                        // 处理"自动播放下一个"提示
                        final var u6 = Spark.getNextTitle( spark.currentItem);
                        // The hint appears only when duration and position both exceed 20 s, less
                        // than 20 s remain, and a next title exists. For example, 95000 of 110000
                        // ms qualifies with 15 s left.
                        if (spark.duration > 20 * 1000L && spark.currentPosition > 20 * 1000L && spark.duration - spark.currentPosition < 20 * 1000L && u6 != null) {
                            spark.nextHintText.setText(String.format(StringCrypt.decrypt("", ""), spark.getString(R.string.video_playback_auto_start_next), u6));
                            // The panel is shown only when it is not already showing; later ticks
                            // just refresh its text.
                            if (!spark.nextHintPanel.isShown()) {
                                spark.showNextHint( 19 * 5);
                            }
                        }
                    }
                }
                
                // Speed is the change in the meter's position divided by the time since the last
                // sample, taken at most once per second.
                final var positions = spark.speedMeter;
                if (positions != null) {
                    final long nowMs = System.currentTimeMillis();
                    final long dtTime = nowMs - positions.lastTime;
                    int speedKbps;
                    // If less than a second has passed, the speed is -1 and the sample point is
                    // not moved, so the change builds up into the next measurement.
                    if(dtTime < 1000){
                        speedKbps = -1; 
                    } else {
                        long dtBytes = positions.position - positions.lastPosition;
                        positions.lastPosition = positions.position;
                        positions.lastTime = nowMs;
                        // Scales the change to per second; for example, 512000 over 2000 ms gives
                        // 256000.
                        speedKbps = (int)((dtBytes * 1000) / dtTime);
                    }
                    // A -1 from a too-early sample is never shown, and only the STATIC video type
                    // displays speed.
                    if (speedKbps >= 0 && spark.videoType == Constants.VIDEO_TYPE.STATIC) {
                        // 资源为静态vod, 显示当前网速
                        spark.showSpeed(AppUtils.formatSpeed(speedKbps));
                    }
                }
                
                // Reposts this same task, so the poll repeats about every second; modes 0 and 1
                // run only once.
                Spark.handler.postDelayed(this, 1000);
                break;
        }
    }

  
}
