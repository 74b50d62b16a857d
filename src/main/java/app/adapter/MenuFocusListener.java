/*
 * Reports a menu row to the adapter's focus listener with the position and item fixed when this
 * listener was made, only when the row gains focus; losing focus does nothing.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class MenuFocusListener implements View.OnFocusChangeListener {
    public final BaseMenuAdapter adapter;
    public final int position;
    public final RecyclerView.ViewHolder holder;
    public final Object item;
    public final int kind;

    public MenuFocusListener(BaseMenuAdapter adapter, int position, RecyclerView.ViewHolder holder, Object item, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // The adapter's focusListener must be set before rows take focus.
            this.adapter.focusListener.onMenuSelected(this.position, this.item);
        }
    }
}
