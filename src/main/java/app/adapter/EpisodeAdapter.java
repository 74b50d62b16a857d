/*
 * Lists episode sources from BaseMenuAdapter's items, with one row per SourcesBean showing its
 * subtitle. The row at selectedPosition is marked selected, shows the playing icon and is
 * remembered as selectedView. Focus, key and click listeners are attached only when the matching
 * listener field is set, while a touch listener is always attached.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.thunder.ott.android.R;

import org.bitspark.android.beans.ChannelBean;

import app.ui.ViewInflater;

public final class EpisodeAdapter extends BaseMenuAdapter {
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        EpisodeViewHolder episodeViewHolder = (EpisodeViewHolder) viewHolder;
        int i2 = this.selectedPosition;
        if (i2 == i) {
            // selectedView is replaced only when the selected row is bound. Binding any other row
            // leaves it pointing at the last selected view.
            this.selectedView = episodeViewHolder.itemView;
        }
        episodeViewHolder.itemView.setSelected(true & (i2 == i));
        ChannelBean.SourcesBean sourcesBean = (ChannelBean.SourcesBean) this.items.get(i);
        boolean z = i == this.selectedPosition;
        ImageView imageView = episodeViewHolder.playingIcon;
        if (z) {
            imageView.setVisibility(0);
        } else {
            imageView.setVisibility(8);
        }
        episodeViewHolder.title.setText(sourcesBean.getSubTitle());
        if (this.focusListener != null) {
            episodeViewHolder.itemView.setOnFocusChangeListener(new MenuFocusListener(this, i, episodeViewHolder, sourcesBean, 2));
        }
        episodeViewHolder.itemView.setOnTouchListener(new ItemTouchListener(this, episodeViewHolder, i, 1));
        if (this.keyListener != null) {
            // The key listener gets 0 rather than the row index, unlike the focus and click
            // listeners.
            episodeViewHolder.itemView.setOnKeyListener(new MenuKeyListener(0, this));
        }
        if (this.clickListener != null) {
            episodeViewHolder.itemView.setOnClickListener(new ClickListener(this, i, 6));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = ViewInflater.inflate(viewGroup, R.layout.item_vod_episode, viewGroup, false);
        EpisodeViewHolder episodeViewHolder = new EpisodeViewHolder(inflate);
        episodeViewHolder.title = (TextView) inflate.findViewById(R.id.item_tv);
        episodeViewHolder.playingIcon = (ImageView) inflate.findViewById(R.id.iv_playing);
        return episodeViewHolder;
    }

    public EpisodeAdapter() {
        super(null);
    }
}
