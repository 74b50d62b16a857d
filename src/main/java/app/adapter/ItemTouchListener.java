/*
 * On a touch release over a row that lacks focus, requests focus from touch so the tapped row gets
 * focus as a remote would give it.
 */
package app.adapter;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemTouchListener implements View.OnTouchListener {
    public final RecyclerView.Adapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final int position;
    public final int kind;

    public ItemTouchListener(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int position, int kind) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && !view.hasFocus()) {
            view.requestFocusFromTouch();
        }
        // Returning false leaves the touch to the view's normal handling, such as its click.
        return false;
    }
}
