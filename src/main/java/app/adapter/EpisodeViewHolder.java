/*
 * Holds an episode row's title, playing icon and progress layout views; the constructor sets none,
 * so all three start null.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.bitspark.android.view.MyProcessRelativeLayout;

public final class EpisodeViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public ImageView playingIcon;
    public MyProcessRelativeLayout progressLayout;

    public EpisodeViewHolder(View view) {
        super(view);
    }
}
