package app.livesettings;

import android.view.View;

import kotlin.jvm.functions.Function1;

/** The click of a bound row (SettingPresenter.bindClick): hands its item to the listener. */
public final class BoundClickListener implements View.OnClickListener {
    public final Function1 listener;
    public final int kind;
    public final Object item;

    public BoundClickListener(Function1 listener, int kind, Object item) {
        this.listener = listener;
        this.kind = kind;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        if (this.listener != null) {
            this.listener.invoke(this.item);
        }
    }
}
