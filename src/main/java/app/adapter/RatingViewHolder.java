/*
 * Holds one rating star's image view; the constructor leaves it null.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class RatingViewHolder extends RecyclerView.ViewHolder {
    public ImageView star;

    public RatingViewHolder(View view) {
        super(view);
    }
}
