package androidx.appcompat.app;

import android.view.View;
import android.view.ViewGroup;

import app.channel.HomeFragment;

public final class c_2 implements Runnable {
    public final HomeFragment a;
    public final View b;
    public final View c;

    public c_2(HomeFragment fragment, View indicator, View background) {
        this.a = fragment;
        this.b = indicator;
        this.c = background;
    }

    @Override
    public final void run() {
        ViewGroup.LayoutParams params = this.c.getLayoutParams();
        params.width = this.b.getWidth();
        params.height = this.b.getHeight();
        this.c.setLayoutParams(params);
    }
}
