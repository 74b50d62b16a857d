package app.adapter;

import android.view.View;

import app.channel.LiveTvFragment;

/**
 * Focus of a list or a row: 3 and 4 mark the current row of a SelectableAdapter / SelectableAdapter2 while its list has
 * the focus, 5 selects a focused row; otherwise the live page's search field hides the guide as it takes the focus.
 */
public final class ListFocusListener implements View.OnFocusChangeListener {
    public final int selector;
    public final Object owner;

    public ListFocusListener(int selector, Object owner) {
        this.selector = selector;
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.selector) {
            case 3: {
                SelectableAdapter adapter = (SelectableAdapter) this.owner;
                adapter.targetPosition = hasFocus ? adapter.currentPosition : -1;
                adapter.notifyItemChanged(adapter.currentPosition);
                return;
            }
            case 4: {
                SelectableAdapter2 adapter = (SelectableAdapter2) this.owner;
                adapter.pendingPosition = hasFocus ? adapter.selectedPosition : -1;
                adapter.notifyItemChanged(adapter.selectedPosition);
                return;
            }
            case 5:
                view.setSelected(hasFocus);
                return;
            default: {
                LiveTvFragment fragment = (LiveTvFragment) this.owner;
                if (hasFocus && fragment.epgListView != null) {
                    fragment.epgListView.setVisibility(View.GONE);
                }
                return;
            }
        }
    }
}
