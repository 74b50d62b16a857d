/*
 * Keeps one channel row marked selected as focus moves through the channel list, and forwards
 * every focus change to the adapter's listener.
 */
package app.adapter;

import android.view.View;

import org.bitspark.android.beans.ChannelBean;

public final class ChannelFocusListener implements View.OnFocusChangeListener {
    public final ChannelAdapter adapter;
    public final int position;
    public final ChannelBean channel;

    public ChannelFocusListener(ChannelAdapter adapter, int position, ChannelBean channel) {
        this.adapter = adapter;
        this.position = position;
        this.channel = channel;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            View selectedView = adapter.selectedView;
            // Unmark the previously selected row unless it is the one now focused, so only one row
            // looks selected.
            if (selectedView != null && selectedView != view) {
                selectedView.setSelected(false);
            }
            view.setSelected(true);
            adapter.setSelectedView(view);
        }
        // Called on both gain and loss of focus.
        if (adapter.focusListener != null) {
            adapter.focusListener.onItemFocus(view, hasFocus);
        }
    }
}
