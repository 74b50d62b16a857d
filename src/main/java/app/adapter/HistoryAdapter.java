/*
 * Shows watch-history entries in a RecyclerView, each row with a name, a formatted visit time, and
 * either the current programme of a live channel or a playback position with its subtitle. The
 * list passed in is kept as allItems, while items holds whatever HistoryFilter publishes. Row
 * highlighting uses the selectedPosition and pendingPosition state from SelectableAdapter2, which
 * moveSelection updates.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.thunder.ott.android.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.auth.ChannelGroups;
import app.auth.EpgCache;
import crypt.StringCrypt;
import app.ui.ViewInflater;
import org.bitspark.android.Constants.VIDEO_TYPE;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.beans.HistoryBean;
import org.bitspark.android.utils.AppUtils;

public final class HistoryAdapter extends SelectableAdapter2 implements Filterable {

    public List items;
    public final List allItems;
    public final VIDEO_TYPE videoType2;
    /**
     * One formatter is reused for HistoryBean.date on every bind; binding runs on the main thread,
     * so a single instance is enough.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat(StringCrypt.decrypt("", ""), Locale.getDefault());
    public ItemClickListener filterHolder;

    static {
        StringCrypt.decrypt("", "");
    }

    public HistoryAdapter(List items, VIDEO_TYPE videoType) {
        super(videoType);
        this.videoType2 = videoType;
        this.items = items;
        this.allItems = items;
        // Filter.filter runs asynchronously, so items shows the unfiltered list until
        // publishResults swaps in the filtered one and refreshes the rows.
        new HistoryFilter(this).filter(null);
    }

    @Override
    public final Filter getFilter() {
        return new HistoryFilter(this);
    }

    @Override
    public final int getItemCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        HistoryViewHolder tmp = (HistoryViewHolder) holder;
        boolean isSelected = position == selectedPosition;
        // The strong highlight needs the selected row and a pendingPosition of zero or more; the
        // initial -1 gives no row that highlight.
        boolean isPending = isSelected && pendingPosition >= 0;

        tmp.itemView.setSelected(isSelected);

        HistoryBean item = (HistoryBean) items.get(position);

        tmp.visitAt.setText(dateFormat.format(item.date));
        tmp.nameView.setText(item.name);

        if (item.type == VIDEO_TYPE.BSLIVE && ChannelGroups.channelsById != null && ChannelGroups.channelsById.get(item.chid) != null) {
            // A channel with a positive getEpgSameAs() takes its programme guide from that id,
            // otherwise its own chid is used. For example, epgSameAs 0 and chid 12 looks up guide
            // 12.
            int epgId = ((ChannelBean) ChannelGroups.channelsById.get(item.chid)).getEpgSameAs() > 0 ? ((ChannelBean) ChannelGroups.channelsById.get(item.chid)).getEpgSameAs() : item.chid;
            ArrayList<EpgBeans.EpgBean> epgs = EpgCache.getCurrentEpgList(epgId);
            tmp.programNow.setText(epgs != null && !epgs.isEmpty() ? epgs.get(0).getName() : "");
        } else {
            // Non-live entries, and live entries whose channel is missing from
            // ChannelGroups.channelsById, show lastPosition formatted in an explicitly set time
            // zone, followed by the subtitle.
            tmp.programNow.setText(new SimpleDateFormat(StringCrypt.decrypt("", ""), Locale.CHINESE) {{
                setTimeZone(TimeZone.getTimeZone(StringCrypt.decrypt("", "")));
            }}.format(item.lastPosition) + " " + item.subTitle);
        }

        if (isPending) {
            tmp.nameView.setTextColor(0xFFFFFFFF);
            tmp.itemView.setBackgroundResource(org.bitspark.android.R.drawable.history_focus_bg);
        } else {
            tmp.nameView.setTextColor(0xAFFFFFFF);
            tmp.itemView.setBackgroundResource(org.bitspark.android.R.drawable.history_unfocus_bg);
        }

        // A fresh listener is set on every bind so that it carries the row's current position.
        tmp.itemView.setOnClickListener(new ClickListener(this, position, 0));

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final View itemLayoutView = ViewInflater.inflate(parent, R.layout.history_item, parent, false);
        HistoryViewHolder viewHolder = new HistoryViewHolder(itemLayoutView);
        viewHolder.nameView = (TextView) itemLayoutView.findViewById(R.id.history_name);
        viewHolder.programNow = (TextView) itemLayoutView.findViewById(R.id.program_now);
        viewHolder.visitAt = (TextView) itemLayoutView.findViewById(R.id.visit_at);
        return viewHolder;
    }

}
