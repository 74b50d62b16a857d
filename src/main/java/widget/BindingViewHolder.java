/*
 * A Leanback presenter view holder that carries a binding object alongside its view.
 */
package widget;

import android.view.View;

import androidx.leanback.widget.Presenter;

public final class BindingViewHolder extends Presenter.ViewHolder {
    public final Object binding;

    public BindingViewHolder(View view, Object binding) {
        super(view);
        this.binding = binding;
    }
}
