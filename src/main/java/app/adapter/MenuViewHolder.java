/*
 * Holds a menu row's title text view; the constructor leaves it null.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class MenuViewHolder extends RecyclerView.ViewHolder {
    public TextView title;

    public MenuViewHolder(View view) {
        super(view);
    }
}
