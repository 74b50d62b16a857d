/*
 * Draws a rectangular border stroke inside the view's bounds. Each setColor call stores the colors
 * and requests a redraw. onDraw then paints nothing for an empty array, a solid stroke for one
 * color, and a gradient for two or more.
 */
package org.bitspark.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/** A border drawn around the view's edge, in one color or in a gradient of colors. */
public class GradientBorderView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();
    public int[] colors = new int[0];
    public float strokeWidth;

    public GradientBorderView(Context context) {
        this(context, null);
    }

    public GradientBorderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientBorderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokeWidth = 3 * context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
    }

    public void setColor(int[] colors) {
        this.colors = colors;
        invalidate();
    }

    public void setColor(int color) {
        // A color of 0, fully transparent, means no border at all, not a transparent one.
        this.colors = color == 0 ? new int[0] : new int[]{color};
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (colors.length == 0) return;
        float half = strokeWidth / 2;
        // The rectangle is inset by half the stroke, because a stroke is centred on its path. With
        // a 6 px stroke on a 100x50 view, the rectangle runs from 3,3 to 97,47, so the whole
        // stroke stays inside the view.
        rect.set(half, half, getWidth() - half, getHeight() - half);
        if (colors.length == 1) {
            // Clearing the shader removes a gradient left from an earlier multi-color draw, which
            // would otherwise hide the solid color.
            paint.setShader(null);
            paint.setColor(colors[0]);
        } else {
            // The gradient runs from the top-left to the bottom-right corner; a null positions
            // array spaces the colors evenly.
            paint.setShader(new LinearGradient(0, 0, getWidth(), getHeight(), colors, null, Shader.TileMode.CLAMP));
        }
        canvas.drawRect(rect, paint);
    }
}
