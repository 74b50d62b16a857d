/*
 * Restores focus or scroll position in the live page's channel list, picking one of three
 * behaviours by mode. Mode 0 selects the first row only when the list already holds focus, and
 * otherwise just scrolls to the top so focus elsewhere is not taken. Modes 1 and 2 refocus the
 * adapter's remembered selectedView if there is one, and do nothing when it is null. Any other
 * mode selects row 0 unconditionally.
 */
package app.channel;

import android.view.View;

import app.ui.FocusHelper;

public final class FocusRunnable implements Runnable {
    public final LiveTvFragment fragment;
    public final int mode;

    public FocusRunnable(LiveTvFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void run() {
        LiveTvFragment f = this.fragment;
        switch (this.mode) {
            case 0:
                if (f.channelList.hasFocus()) {
                    FocusHelper.select(f.channelList, 0);
                } else {
                    f.channelList.scrollToPosition(0);
                }
                return;
            case 1:
            case 2:
                View selectedView = f.channelAdapter.selectedView;
                if (selectedView != null) {
                    selectedView.requestFocus();
                }
                return;
            default:
                FocusHelper.select(f.channelList, 0);
                return;
        }
    }
}
