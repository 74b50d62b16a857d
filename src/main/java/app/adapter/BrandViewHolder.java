/*
 * Holds a brand row's binding as a ValueHolder; the constructor leaves it null.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.support.ValueHolder;

public final class BrandViewHolder extends RecyclerView.ViewHolder {
    public ValueHolder binding;

    public BrandViewHolder(View view) {
        super(view);
    }
}
