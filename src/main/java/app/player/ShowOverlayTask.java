/*
 * Sets Spark's overlay view to the alpha given at construction and makes it visible, then logs the
 * alpha and whether the overlay is actually shown. Mode 0 of PlaybackProgressTask hides this same
 * view.
 */
package app.player;

import android.view.View;

import com.tencent.mars.xlog.Log;

import crypt.StringCrypt;
import org.bitspark.android.Spark;

public final class ShowOverlayTask implements Runnable {
    
    public final Spark spark;
    public final float alpha;

    public ShowOverlayTask( Spark spark, float alpha) {
        this.spark = spark;
        this.alpha = alpha;
    }

    
/**
     * 显示背景视图
     * 按构造时传入的透明度设置背景视图，并将其设为可见。
     */
    @Override
    public final void run() {
        spark.overlayView.setAlpha( alpha);
        spark.overlayView.setVisibility(View.VISIBLE);
        Log.i( StringCrypt.decrypt("", ""),
            StringCrypt.decrypt("", "")+  alpha+
            StringCrypt.decrypt("", "")+  spark.overlayView.isShown());
    }

    
}
