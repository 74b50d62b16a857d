/*
 * Holds a group row's type icon, underline, name and root views; the constructor sets none, so all
 * four start null.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class VodGroupViewHolder extends RecyclerView.ViewHolder {
    public ImageView typeIcon;
    public ImageView underline;
    public TextView nameText;
    public View rootVodChild;

    public VodGroupViewHolder(View view) {
        super(view);
    }
}
