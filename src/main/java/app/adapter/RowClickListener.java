/*
 * Kinds 10 and 11 ignore the clicked view and replay a click on the row laid out at the adapter's
 * position, through that row's own click handling.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list's click: 10 and 11 click the row at the adapter's position (NavigableAdapter, SelectableAdapter2); otherwise the
 * clicked row becomes the current one (SelectableAdapter).
 */
public final class RowClickListener implements View.OnClickListener {
    public final int selector;
    public final Object owner;

    public RowClickListener(int selector, Object owner) {
        this.selector = selector;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.selector) {
            case 10: {
                NavigableAdapter adapter = (NavigableAdapter) this.owner;
                RecyclerView.ViewHolder holder = adapter.recyclerView.findViewHolderForAdapterPosition(adapter.position);
                // findViewHolderForAdapterPosition finds only laid-out rows, so when that position
                // is scrolled away the click does nothing.
                if (holder != null) {
                    holder.itemView.performClick();
                }
                return;
            }
            case 11: {
                SelectableAdapter2 adapter = (SelectableAdapter2) this.owner;
                RecyclerView.ViewHolder holder = adapter.recyclerView.findViewHolderForAdapterPosition(adapter.selectedPosition);
                if (holder != null) {
                    holder.itemView.performClick();
                }
                return;
            }
            default: {
                SelectableAdapter adapter = (SelectableAdapter) this.owner;
                // Redraw the old current row, move to the clicked view's layout position, then
                // redraw the new one, so both update.
                adapter.notifyItemChanged(adapter.currentPosition);
                adapter.currentPosition = adapter.recyclerView.getChildLayoutPosition(view);
                adapter.notifyItemChanged(adapter.currentPosition);
                return;
            }
        }
    }
}
