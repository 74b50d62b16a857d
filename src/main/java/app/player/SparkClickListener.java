/*
 * One listener class serves several buttons: the action code given at construction picks what a
 * click does on Spark. Codes 0 to 7 cover the menu toggle, two expand toggles, replaying the
 * current channel, switching content, resuming, fast forward and device registration. Any other
 * code only hides the info panel, and only when it is showing.
 */
package app.player;

import android.view.View;

import org.bitspark.android.Spark;
import org.bitspark.android.utils.FeatureToggle;
import app.task.DelayedClickTask;
import app.channel.AppFlags;
import app.state.ChannelState;

public final class SparkClickListener implements View.OnClickListener {
    
    /**
     * Fixed for the life of the instance; unknown codes fall to the default branch.
     */
    public final int action;
    public final Spark spark;

    public SparkClickListener(Spark spark , int a0) {
        this.action = a0;
        this.spark = spark;
    }

    
/**
     * 处理视图点击事件
     * 根据构造时传入的动作编号执行相应的操作
     * 
     * @param v 被点击的视图
     */
    @Override
    public final void onClick(View v) {
        switch (action) {
            default: {
                if(spark.infoPanel.isShown()){
                    spark.hideInfo();
                }
                break;
            }
            case 7: {
                spark.authClient.registerDevice();
                break;
            }
            case 6: {
                spark.fastForward();
                break;
            }
            case 5: {
                spark.resumePlayback();
                break;
            }
            case 4: {
                spark.switchContent();
                break;
            }
            case 3: {
                spark.prepareChannelSelection();
                final var current = ChannelState.getInstance().currentChannel;
                // With no channel adapter the position is -1, so the check below skips playback.
                final var pos = spark.liveTvFragment.channelAdapter != null ? spark.liveTvFragment.channelAdapter.indexOfCurrent() : -1;
               
                // The current channel is replayed at the adapter's index for it; a negative index
                // plays nothing.
                if (pos >= 0) {
                    spark.liveTvFragment.playChannel(current, pos);
                }

                break;
            }

            case 2: {
                // Flips the static expanded flag, then turns the feature toggle off if it was on.
                spark.setExpanded(!Spark.expanded);
                if(FeatureToggle.instance.enabled){
                FeatureToggle.instance.disable();
                }
                break;
            }
         
            case 1: {
                spark.setExpanded(!Spark.expanded);

                // After 500 ms it posts a DelayedClickTask with code 14 that holds this listener,
                // so that task runs after the expand change.
                AppFlags.mainHandler.postDelayed( new DelayedClickTask(14, this), 500);

                break;
            }
            case 0: {
                spark.toggleMenu();
                break;
            }

        }

    }

}
