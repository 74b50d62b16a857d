/*
 * Paints a translucent white bar from the left edge whose width follows the stored progress. The
 * bar is drawn in onDraw, before the children are drawn, so they sit on top of it.
 */
package org.bitspark.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** A RelativeLayout that shades the share of its width given by setProgress (0-100) behind its children. */
public class MyProcessRelativeLayout extends RelativeLayout {
    public final Paint paint = new Paint();
    public int progress;

    public MyProcessRelativeLayout(Context context) {
        this(context, null);
    }

    public MyProcessRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyProcessRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(0x4DFFFFFF);
        // A ViewGroup skips onDraw by default; without this line the bar would never appear.
        setWillNotDraw(false);
    }

    public void setProgress(int progress) {
        // Clamped, so 150 draws a full bar and -5 draws none.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With a width of 400 and progress 25, the bar ends at x = 100.
        if (progress > 0) canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
    }
}
