/*
 * Holds a channel row's type icon, logo, name, top and programme views; the constructor sets none,
 * so all start null.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class MyChannelViewHolder extends RecyclerView.ViewHolder {
    public ImageView typeIcon;
    public ImageView logo;
    public TextView name;
    public TextView topView;
    public TextView program;

    public MyChannelViewHolder(View view) {
        super(view);
    }
}
