/*
 * Holds the generated view binding of a rectangular brand row; the constructor leaves it null.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ItemBrandRectangleBinding;

public final class BrandRectangleViewHolder extends RecyclerView.ViewHolder {
    public ItemBrandRectangleBinding binding;

    public BrandRectangleViewHolder(View view) {
        super(view);
    }
}
