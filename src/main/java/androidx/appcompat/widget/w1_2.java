package androidx.appcompat.widget;

import android.view.View;
import android.widget.AdapterView;

import app.channel.LiveTvFragment;
import app.player.FocusTarget;

public final class w1_2 implements AdapterView.OnItemSelectedListener {
    public final int a;
    public final Object b;

    public w1_2(int selector, Object owner) {
        this.a = selector;
        this.b = owner;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        LiveTvFragment fragment = (LiveTvFragment) this.b;
        if (parent.hasFocus()) {
            fragment.setFocusTarget(FocusTarget.EPG);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
