/*
 * Copies the indicator's current width and height into the background's layout params. If this
 * runs before the indicator has been measured, both sizes read 0. setLayoutParams is needed
 * because changing the params object alone does not request a new layout.
 */
package app.channel;

import android.view.View;
import android.view.ViewGroup;

/** Sizes the event banner's indicator background to the indicator, once it is laid out. */
public final class IndicatorSizeTask implements Runnable {
    public final HomeFragment fragment;
    public final View indicator;
    public final View background;

    public IndicatorSizeTask(HomeFragment fragment, View indicator, View background) {
        this.fragment = fragment;
        this.indicator = indicator;
        this.background = background;
    }

    @Override
    public final void run() {
        ViewGroup.LayoutParams params = this.background.getLayoutParams();
        params.width = this.indicator.getWidth();
        params.height = this.indicator.getHeight();
        this.background.setLayoutParams(params);
    }
}
