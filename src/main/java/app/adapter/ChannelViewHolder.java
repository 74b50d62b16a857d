/*
 * Holds a channel cell's root, image, collected icon, name and gradient border views; the
 * constructor sets none, so all start null.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.bitspark.android.view.GradientBorderView;

public final class ChannelViewHolder extends RecyclerView.ViewHolder {
    public View cellRoot;
    public ImageView image;
    public ImageView collectedIcon;
    public TextView name;
    public GradientBorderView imageBorder;

    public ChannelViewHolder(View view) {
        super(view);
    }
}
