package androidx.appcompat.app;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.NavigableAdapter;
import app.adapter.SelectableAdapter;
import app.adapter.SelectableAdapter2;

public final class a_2 implements View.OnClickListener {
    public final int a;
    public final Object b;

    public a_2(int selector, Object owner) {
        this.a = selector;
        this.b = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.a) {
            case 10: {
                NavigableAdapter adapter = (NavigableAdapter) this.b;
                RecyclerView.ViewHolder holder = adapter.recyclerView.findViewHolderForAdapterPosition(adapter.position);
                if (holder != null) {
                    holder.itemView.performClick();
                }
                return;
            }
            case 11: {
                SelectableAdapter2 adapter = (SelectableAdapter2) this.b;
                RecyclerView.ViewHolder holder = adapter.recyclerView.findViewHolderForAdapterPosition(adapter.selectedPosition);
                if (holder != null) {
                    holder.itemView.performClick();
                }
                return;
            }
            default: {
                SelectableAdapter adapter = (SelectableAdapter) this.b;
                adapter.notifyItemChanged(adapter.currentPosition);
                adapter.currentPosition = adapter.recyclerView.getChildLayoutPosition(view);
                adapter.notifyItemChanged(adapter.currentPosition);
                return;
            }
        }
    }
}
