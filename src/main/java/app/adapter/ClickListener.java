/*
 * Dispatches a row click by kind: 0 history, 1 and 2 brand, 3 channel, 4 group, 5 episode, and 9
 * or any other value a menu adapter. The object passed as adapter must match the type its kind
 * casts to, or the click throws ClassCastException. Selection kinds redraw the old row before
 * moving the selected position and the new row after.
 */
package app.adapter;

import android.view.View;

public final class ClickListener implements View.OnClickListener {
    public final Object adapter;
    public final int position;
    public final int kind;

    public ClickListener(Object adapter, int position, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                HistoryAdapter historyAdapter = (HistoryAdapter) this.adapter;
                // Redraw the old row first so it drops its selected look, then the new one.
                historyAdapter.notifyItemChanged(historyAdapter.selectedPosition);
                historyAdapter.selectedPosition = this.position;
                historyAdapter.notifyItemChanged(this.position);
                if (historyAdapter.filterHolder != null) {
                    historyAdapter.filterHolder.onItemClick(this.position, view);
                }
                return;
            }
            case 1:
            case 2: {
                BrandAdapter brandAdapter = (BrandAdapter) this.adapter;
                // Brand kinds read the item from the adapter's current list at click time.
                brandAdapter.clickListener.onBrandClicked(view, brandAdapter.getCurrentList().get(this.position));
                return;
            }
            case 3: {
                ChannelAdapter channelAdapter = (ChannelAdapter) this.adapter;
                // A normal click clears the long-press flag before the presenter handles the
                // selection.
                channelAdapter.longPressed = false;
                channelAdapter.presenter.onItemSelected(view, this.position, Boolean.TRUE);
                return;
            }
            case 4: {
                GroupAdapter groupAdapter = (GroupAdapter) this.adapter;
                groupAdapter.listener.onItemSelected(view, this.position, Boolean.TRUE);
                return;
            }
            case 5:
                ((EpisodeAdapter2) this.adapter).callback.onItemClick(this.position, view);
                return;
            case 9: {
                BaseMenuAdapter menuAdapter = (BaseMenuAdapter) this.adapter;
                menuAdapter.notifyItemChanged(menuAdapter.selectedPosition);
                menuAdapter.selectedPosition = this.position;
                menuAdapter.notifyItemChanged(this.position);
                if (menuAdapter.focusListener != null) {
                    menuAdapter.focusListener.onMenuSelected(this.position, menuAdapter.items.get(this.position));
                }
                return;
            }
            // Any kind not listed above, including 6 to 8, ends here; it redraws every row and
            // calls the click listener, which must be set.
            default: {
                BaseMenuAdapter menuAdapter = (BaseMenuAdapter) this.adapter;
                menuAdapter.selectedPosition = this.position;
                menuAdapter.selectedView = view;
                menuAdapter.notifyDataSetChanged();
                menuAdapter.clickListener.onItemClick(this.position, view);
                return;
            }
        }
    }
}
