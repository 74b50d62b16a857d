/*
 * Holds a group row's name text and type icon; the constructor sets neither, so both start null.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class GroupViewHolder extends RecyclerView.ViewHolder {
    public TextView nameText;
    public ImageView typeIcon;

    public GroupViewHolder(View view) {
        super(view);
    }
}
