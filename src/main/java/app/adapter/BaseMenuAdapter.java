/*
 * Base for menu lists: keeps the items, the selected position and the listeners that the click,
 * focus and key handlers read.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.callback.UiCallback;

public abstract class BaseMenuAdapter extends RecyclerView.Adapter {
    public List items;
    public int selectedPosition = 0;
    public View selectedView;
    public UiCallback focusListener;
    public View.OnKeyListener keyListener;
    public ItemClickListener clickListener;

    public BaseMenuAdapter(List items) {
        this.items = items;
    }

    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return this.items == null ? 0 : this.items.size();
    }
}
