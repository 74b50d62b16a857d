/*
 * Holds a live source row's name text view; the constructor leaves it null.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class LiveSourceViewHolder extends RecyclerView.ViewHolder {
    public TextView name;

    public LiveSourceViewHolder(View view) {
        super(view);
    }
}
