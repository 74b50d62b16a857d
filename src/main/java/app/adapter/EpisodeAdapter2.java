/*
 * Binds each episode source of a channel to a row that shows its subtitle and a watch-progress bar
 * taken from the saved history for that channel and source. It then gives the row click, touch,
 * focus and key listeners that carry its position. The sources list and the channel must be
 * assigned before binding.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.thunder.ott.android.R;

import java.util.ArrayList;

import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.HistoryBean;
import org.bitspark.android.view.MyProcessRelativeLayout;
import app.auth.HistoryCache;
import app.ui.ViewInflater;

public final class EpisodeAdapter2 extends RecyclerView.Adapter {

    public ItemClickListener callback;
    public View.OnKeyListener keyListener;
    public int selectedIndex;
    /**
     * Raw list whose elements are cast to ChannelBean.SourcesBean when bound, so any other element
     * type fails in onBindViewHolder.
     */
    public ArrayList sources;
    public ChannelBean channel;

    public final int getItemCount() {
        // The size is read with no null check, so sources must be set before the RecyclerView asks
        // for the count.
        return this.sources.size();
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final EpisodeViewHolder viewHolder = (EpisodeViewHolder) holder;

        ChannelBean.SourcesBean source = (ChannelBean.SourcesBean) this.sources.get(position);
        String subTitle = source.getSubTitle();
        viewHolder.title.setText(subTitle);
        // PROGRESS BAR
        long position2 = 0;
        // The history key is the channel id plus the source id turned into a string; a null result
        // means no saved history, and the bar then shows 0.
        HistoryBean selected = HistoryCache.findHistory(this.channel.getChid(), "" + source.getId());
        if (selected != null && selected.lastPosition > 0) {
            position2 = selected.lastPosition;
        }
        int duration2 = 0;
        if (selected != null && selected.duration > 0) {
            duration2 = selected.duration;
        }
        // The progress is a percentage computed in long arithmetic, so a large position does not
        // overflow before the division. For example, lastPosition 1800 with duration 3600 gives
        // 50. A missing or zero duration shows 0 rather than dividing by zero.
        if (duration2 > 0) {
            viewHolder.progressLayout.setProgress((int) (position2 * 100 / duration2));
        } else {
            viewHolder.progressLayout.setProgress(0);
        }
        // END
        viewHolder.itemView.setTag(source);
        // Each listener holds the position from bind time, so a row must be rebound after items
        // move for the listeners to keep the right index.
        viewHolder.itemView.setOnClickListener(new ClickListener(this, position, 5));
        viewHolder.itemView.setOnTouchListener(new ItemTouchListener(this, viewHolder, position, 0));
        viewHolder.itemView.setOnFocusChangeListener(new ListFocusListener(5, this));
        viewHolder.itemView.setOnKeyListener(new ItemKeyListener(position, 5, this));
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.vod_new_episode_item, parent, false);
        EpisodeViewHolder vh = new EpisodeViewHolder(view);
        vh.title = (TextView) view.findViewById(R.id.item_tv);
        vh.progressLayout = (MyProcessRelativeLayout) view.findViewById(R.id.item_vod_new_episode);
        return vh;
    }

}
