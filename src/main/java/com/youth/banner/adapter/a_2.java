package com.youth.banner.adapter;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class a_2 implements View.OnClickListener {
    public final Function1 listener;
    public final int kind;
    public final Object item;

    public a_2(Function1 function1, int i, Object obj) {
        this.listener = function1;
        this.kind = i;
        this.item = obj;
    }

    @Override
    public final void onClick(View view) {
        Function1 function1 = this.listener;
        if (function1 != null) {
            function1.invoke(this.item);
        }
    }
}
