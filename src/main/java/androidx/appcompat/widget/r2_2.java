package androidx.appcompat.widget;

import android.view.View;

import app.adapter.SelectableAdapter;
import app.adapter.SelectableAdapter2;
import app.channel.LiveTvFragment;

public final class r2_2 implements View.OnFocusChangeListener {
    public final int a;
    public final Object b;

    public r2_2(int selector, Object owner) {
        this.a = selector;
        this.b = owner;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.a) {
            case 3: {
                SelectableAdapter adapter = (SelectableAdapter) this.b;
                adapter.targetPosition = hasFocus ? adapter.currentPosition : -1;
                adapter.notifyItemChanged(adapter.currentPosition);
                return;
            }
            case 4: {
                SelectableAdapter2 adapter = (SelectableAdapter2) this.b;
                adapter.pendingPosition = hasFocus ? adapter.selectedPosition : -1;
                adapter.notifyItemChanged(adapter.selectedPosition);
                return;
            }
            case 5:
                view.setSelected(hasFocus);
                return;
            default: {
                LiveTvFragment fragment = (LiveTvFragment) this.b;
                if (hasFocus && fragment.epgListView != null) {
                    fragment.epgListView.setVisibility(View.GONE);
                }
                return;
            }
        }
    }
}
