package androidx.appcompat.widget;

import android.text.Editable;
import android.text.TextWatcher;

import app.channel.AppFlags;
import app.channel.LiveTvFragment;

public final class p2_2 implements TextWatcher {
    public final int a;
    public final Object b;

    public p2_2(int selector, Object owner) {
        this.a = selector;
        this.b = owner;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (this.a) {
            case 3:
                LiveTvFragment.filterChannels((LiveTvFragment) this.b, s.toString());
                return;
            default:
                ((AppFlags) this.b).filter(s.toString());
                return;
        }
    }
}
