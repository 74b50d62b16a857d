package androidx.mediarouter.app;

import android.view.View;

import org.bitspark.android.beans.Menu;

import app.adapter.LiveSourceAdapter;
import app.adapter.LiveSourceViewHolder;

public final class z_2 implements View.OnClickListener {
    public final Object b;
    public final int a;
    public final Object c;

    public z_2(Object owner, int selector, Object holder) {
        this.b = owner;
        this.a = selector;
        this.c = holder;
    }

    @Override
    public final void onClick(View view) {
        LiveSourceAdapter adapter = (LiveSourceAdapter) this.b;
        int position = ((LiveSourceViewHolder) this.c).getAbsoluteAdapterPosition();
        for (int i = 0; i < adapter.items.size(); i++) {
            ((Menu) adapter.items.get(i)).setSelected(i == position);
        }
        adapter.notifyDataSetChanged();
        if (adapter.listener != null) {
            adapter.listener.onMenuSelected(position, adapter.items.get(position));
        }
    }
}
