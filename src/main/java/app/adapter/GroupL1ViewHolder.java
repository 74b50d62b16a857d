/*
 * Holds a group row's name text view; the constructor leaves it null.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class GroupL1ViewHolder extends RecyclerView.ViewHolder {
    public TextView nameText;

    public GroupL1ViewHolder(View view) {
        super(view);
    }
}
