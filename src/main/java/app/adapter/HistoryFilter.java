/*
 * Narrows a HistoryAdapter's allItems to the history entries that can still be shown, and hands
 * the result to the adapter. performFiltering runs on the Filter worker thread and builds a new
 * list without touching adapter.items. publishResults then assigns that list on the main thread
 * and refreshes every row. The constraint is ignored, so every run applies the same rules: level
 * checks depend on Spark.adultEnabled, live and playback entries must still resolve to a known
 * channel, VOD and static entries pass, and untyped entries receive a type.
 */
package app.adapter;

import android.widget.Filter;

import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

import app.auth.ChannelGroups;
import app.auth.EpgCache;
import crypt.StringCrypt;
import org.bitspark.android.Constants.VIDEO_TYPE;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.HistoryBean;
import org.bitspark.android.utils.AppUtils;

public final class HistoryFilter extends Filter {

    public final HistoryAdapter adapter;

    public HistoryFilter(HistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final FilterResults performFiltering(CharSequence constraint) {

        FilterResults results = new FilterResults();
        ArrayList<HistoryBean> items = new ArrayList<HistoryBean>();

        StringCrypt.decrypt("", "");
        StringCrypt.decrypt("", "");
        adapter.allItems.size();
        adapter.videoType2.name();

        if (adapter.allItems != null) {
            for (int i = 0; i < adapter.allItems.size(); i++) {
                HistoryBean item = (HistoryBean) adapter.allItems.get(i);
                // Channels of level 18 and above are hidden unless enabled
                if (!Spark.adultEnabled) {
                    // The level check applies only when the entry's channel is found in
                    // ChannelGroups.channelsById; an entry with an unknown chid passes here and is
                    // judged by the type rules below.
                    if (item.type == VIDEO_TYPE.BSLIVE || item.type == VIDEO_TYPE.BSPALYBACK) {
                        if (ChannelGroups.channelsById != null && ChannelGroups.channelsById.get(item.chid) != null) {
                            if (((ChannelBean) ChannelGroups.channelsById.get(item.chid)).getLevel() >= 18) {
                                String tag = StringCrypt.decrypt("", "");
                                String message = StringCrypt.decrypt("", "");
                                Log.i(tag, message);
                                continue;
                            }
                        }

                    } else if (item.type == VIDEO_TYPE.BSVOD) {
                        if (ChannelGroups.channelsById != null && ChannelGroups.channelsById.get(item.chid) != null) {
                            if (((ChannelBean) ChannelGroups.channelsById.get(item.chid)).getLevel() >= 18) {
                                String tag = StringCrypt.decrypt("", "");
                                String message = StringCrypt.decrypt("", "");
                                Log.i(tag, message);
                                continue;
                            }
                        }
                    }
                }
                // Live entries are dropped once their channel no longer appears in channelsById.
                if (item.type == VIDEO_TYPE.BSLIVE) {
                    if (ChannelGroups.channelsById != null && ChannelGroups.channelsById.get(item.chid) != null) {
                        items.add(item);
                    }
                } else if (item.type == VIDEO_TYPE.BSPALYBACK) {
                    if (ChannelGroups.channelsById != null && ChannelGroups.channelsById.get(item.chid) != null) {
                        // Playback entries also need their programme subId to be found for that
                        // channel in EpgCache.
                        if (EpgCache.findEpgById(item.chid, item.subId) != null) {
                            items.add(item);
                        }
                    }
                } else if (item.type == VIDEO_TYPE.BSVOD || item.type == VIDEO_TYPE.STATIC) {
                    // VOD and static entries are kept without any channel lookup.
                    items.add(item);
                } else if (item.type == null) {
                    // Entries without a type get one derived from their address
                    if (item.address != null) {
                        // The derived type is written back into the shared HistoryBean, so later
                        // runs handle the entry through the typed branches above. Entries with
                        // neither a type nor an address are dropped.
                        if (item.address.contains(StringCrypt.decrypt("", ""))) {
                            items.add(item);
                            item.type = VIDEO_TYPE.BSLIVE;
                        } else if (item.address.contains(StringCrypt.decrypt("", ""))) {
                            // An address matching the second marker becomes playback when its
                            // programme is still in EpgCache, and VOD otherwise. Addresses
                            // matching neither marker default to VOD.
                            if (EpgCache.findEpgById(item.chid, item.subId) == null) {
                                items.add(item);
                                item.type = VIDEO_TYPE.BSVOD;
                            } else {
                                items.add(item);
                                item.type = VIDEO_TYPE.BSPALYBACK;
                            }
                        } else {
                            items.add(item);
                            item.type = VIDEO_TYPE.BSVOD;
                        }
                    }
                }
            }
        }

        // count and values both come from the new list, so the adapter never receives allItems
        // itself.
        results.count = items.size();
        results.values = items;

        StringCrypt.decrypt("", "");
        StringCrypt.decrypt("", "");
        adapter.videoType2.name();

        return results;
    }

    @Override
    public final void publishResults(CharSequence constraint, FilterResults results) {

        // Assigning the reference makes adapter.items exactly the list built in this run.
        adapter.items = (List) results.values;

        StringCrypt.decrypt("", "");
        StringCrypt.decrypt("", "");
        adapter.videoType2.name();

        adapter.notifyDataSetChanged();
    }
}
