/*
 * Reads the row position from the holder at click time, so it follows rows moved since binding,
 * then sets each Menu item's selected flag to whether it is that row.
 */
package app.adapter;

import android.view.View;

import org.bitspark.android.beans.Menu;

/** A live source's row: marks it the selected source and tells the adapter's listener. */
public final class LiveSourceClickListener implements View.OnClickListener {
    public final Object owner;
    public final int selector;
    public final Object holder;

    public LiveSourceClickListener(Object owner, int selector, Object holder) {
        this.owner = owner;
        this.selector = selector;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        LiveSourceAdapter adapter = (LiveSourceAdapter) this.owner;
        int position = ((LiveSourceViewHolder) this.holder).getAbsoluteAdapterPosition();
        for (int i = 0; i < adapter.items.size(); i++) {
            ((Menu) adapter.items.get(i)).setSelected(i == position);
        }
        // Every row is redrawn because any of them may have lost its selected flag.
        adapter.notifyDataSetChanged();
        if (adapter.listener != null) {
            adapter.listener.onMenuSelected(position, adapter.items.get(position));
        }
    }
}
