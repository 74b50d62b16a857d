/*
 * Shows a programme guide as an expandable list with one group per day key of the map, sorted
 * ascending, each holding that day's programmes. The constructor picks the latest day not after
 * now and the programme airing now, then posts itself to the list so run can expand that day and
 * select that programme once the list is ready. Rows are TextViews built by rowView and tagged
 * with their programme and a channel id.
 */
package app.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.thunder.ott.android.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.utils.AppUtils;

import app.auth.EpgCache;
import app.channel.LiveTvFragment;
import app.channel.TabSelectListener;

public final class EpgListAdapter extends BaseExpandableListAdapter implements Runnable {
    /**
     * Id of the programme drawn as selected; static, so every instance of this adapter shares it.
     */
    public static String selectedEpgId = "";
    public final HashMap epgMap;
    public final LiveTvFragment fragment;
    public final ExpandableListView listView;
    public final int epgId;
    public final TabSelectListener callbacks;
    public final ArrayList days = new ArrayList();
    public final SimpleDateFormat dayFormat = new SimpleDateFormat("MM-dd EEE", Locale.getDefault());
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    /**
     * The current time is captured once, shifted by AppUtils.timeOffset, so which programme counts
     * as airing stays fixed for this adapter's life.
     */
    public final long now;
    public int epgGroupIndex = 0;
    public int currentChildIndex = -1;
    public boolean expanded;
    public int chid;

    public EpgListAdapter(HashMap epgMap, LiveTvFragment fragment, ExpandableListView listView, boolean expand, int epgId, TabSelectListener callbacks) {
        this.epgMap = epgMap;
        this.fragment = fragment;
        this.listView = listView;
        this.epgId = epgId;
        this.callbacks = callbacks;
        this.expanded = expand;
        this.days.addAll(epgMap.keySet());
        Collections.sort(this.days);
        this.now = new Date().getTime() + AppUtils.timeOffset;
        // Days are sorted, so the last key not after now wins: with keys for the 1st, 2nd and 3rd
        // and now on the 2nd, index 1 is chosen; if every day is later, the index stays 0.
        for (int i = 0; i < this.days.size(); i++) {
            if ((Long) this.days.get(i) <= this.now) {
                this.epgGroupIndex = i;
            }
        }
        if (!this.days.isEmpty()) {
            List programmes = (List) epgMap.get(this.days.get(this.epgGroupIndex));
            // The last programme whose start and end enclose now becomes the current child; if
            // none does, it stays -1 and run selects no child.
            for (int i = 0; i < programmes.size(); i++) {
                EpgBeans.EpgBean epgBean = (EpgBeans.EpgBean) programmes.get(i);
                if (epgBean.getTime() <= this.now && this.now <= epgBean.getEndTime()) {
                    this.currentChildIndex = i;
                }
            }
        }
        // Default to the EPG id, but use the focused channel's own chid when that channel maps to
        // this EPG id.
        this.chid = epgId;
        ChannelAdapter channelAdapter = fragment.channelAdapter;
        if (channelAdapter != null && channelAdapter.selectedView != null && channelAdapter.selectedView.getTag() instanceof ChannelBean) {
            ChannelBean channelBean = (ChannelBean) channelAdapter.selectedView.getTag();
            if (EpgCache.getChannelEpgId(channelBean) == epgId) {
                this.chid = channelBean.getChid();
            }
        }
        // Deferred past the current layout pass; run then checks the list still uses this adapter,
        // since a newer one may have replaced it.
        listView.post(this);
    }

    @Override
    public final void run() {
        if (this.expanded && this.listView.getExpandableListAdapter() == this && this.epgGroupIndex < getGroupCount()) {
            this.listView.expandGroup(this.epgGroupIndex);
            if (this.currentChildIndex >= 0) {
                this.listView.setSelectedChild(this.epgGroupIndex, this.currentChildIndex, true);
            }
        }
    }

    @Override
    public final int getGroupCount() {
        return this.days.size();
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        return ((List) this.epgMap.get(this.days.get(groupPosition))).size();
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return this.epgMap.get(this.days.get(groupPosition));
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        return ((List) this.epgMap.get(this.days.get(groupPosition))).get(childPosition);
    }

    @Override
    public final long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public final boolean hasStableIds() {
        return false;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Reuses convertView only if it is a TextView; padding is 10dp, doubled on the left, so at
     * density 2 a row gets 40px on the left and 20px elsewhere. Each row is focusable and hands
     * its keys to the fragment.
     */
    public final TextView rowView(View convertView, ViewGroup parent, int id) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        int padding = (int) (parent.getResources().getDisplayMetrics().density * 10);
        textView.setPadding(padding * 2, padding, padding, padding);
        textView.setId(id);
        textView.setFocusable(true);
        textView.setBackgroundResource(R.drawable.item_bg_selector);
        textView.setTextColor(parent.getContext().getColorStateList(R.color.item_text_color));
        textView.setOnKeyListener(this.fragment);
        return textView;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView textView = rowView(convertView, parent, R.id.epg_day_item);
        textView.setText(this.dayFormat.format(new Date((Long) this.days.get(groupPosition))));
        textView.setTypeface(null, groupPosition == this.epgGroupIndex ? Typeface.BOLD : Typeface.NORMAL);
        return textView;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        EpgBeans.EpgBean epgBean = (EpgBeans.EpgBean) getChild(groupPosition, childPosition);
        // A programme airing now gets the two-line id and text, such as "20:00 - 21:00" above its
        // name; others show one line, such as "21:00  " followed by the name.
        boolean current = epgBean.getTime() <= this.now && this.now <= epgBean.getEndTime();
        TextView textView = rowView(convertView, parent, current ? R.id.epg_item : R.id.epg_item_1line);
        String start = this.timeFormat.format(new Date(epgBean.getTime()));
        if (current) {
            textView.setText(start + " - " + this.timeFormat.format(new Date(epgBean.getEndTime())) + "\n" + epgBean.getName());
        } else {
            textView.setText(start + "  " + epgBean.getName());
        }
        // Bold marks either the selected or the airing programme; a programme with a null id is
        // never selected.
        boolean selected = epgBean.getId() != null && epgBean.getId().equals(selectedEpgId);
        textView.setSelected(selected);
        textView.setTypeface(null, selected || current ? Typeface.BOLD : Typeface.NORMAL);
        textView.setTag(epgBean);
        // The channel id rides in a keyed tag next to the programme tag, so both can be read back
        // from the row.
        textView.setTag(R.id.chid, this.chid);
        return textView;
    }
}
