/*
 * Toggles a channel's favorite state on a long press of a channel row, then rebuilds the channel
 * groups and moves the list highlight. Whether to add or remove is decided by testing
 * ChannelGroupManager.channelIds. Favorites live in the shared HistoryCache.channelQueue, which is
 * written back to Spark.cache under HistoryCache.channelKey after each change before
 * ChannelGroupManager.buildGroups() runs. When the adapter's mode2 is -5 or -20, a removal also
 * reloads the adapter's rows and picks a new highlighted row, or sends focus to the categories
 * when no rows remain.
 */
package app.adapter;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.thunder.ott.android.R;

import java.util.Iterator;

import app.auth.ChannelGroupManager;
import app.auth.HistoryCache;
import app.channel.AppFlags;
import app.player.FocusTarget;
import app.widget.ToastUtil;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;

public final class FavoriteLongClickListener implements View.OnLongClickListener {

    public final ChannelListAdapter adapter;
    public final ChannelBean channel;
    public final int chid;
    public final int position;

    public FavoriteLongClickListener(ChannelListAdapter adapter, ChannelBean channel, int chid, int position) {
        this.adapter = adapter;
        this.channel = channel;
        this.chid = chid;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View v) {
        // Channels of level 18 or higher are never toggled; returning true still consumes the long
        // press, so no click follows it.
        if (channel.getLevel() >= 18) {
            return true;
        }
        if (ChannelGroupManager.channelIds.contains("" + chid)) {
            ToastUtil.makeText(adapter.context, Toast.LENGTH_SHORT, channel.getName().getInit() + " " + adapter.context.getString(R.string.remove_fav)).show();
            HistoryCache historyCache = Spark.historyCache;
            // Removal locks the shared history cache while iterating and matches by getChid(), so
            // every queued copy of the channel is dropped, duplicates included.
            synchronized (historyCache) {
                Iterator iterator = HistoryCache.channelQueue.iterator();
                while (iterator.hasNext()) {
                    if (((ChannelBean) iterator.next()).getChid() == channel.getChid()) {
                        iterator.remove();
                    }
                }
            }
            // The old entry is removed and the updated queue is stored again under the same key,
            // so the stored copy reflects the removal.
            Spark.cache.remove(HistoryCache.channelKey);
            Spark.cache.put(HistoryCache.channelKey, HistoryCache.channelQueue, 315360000);
            ChannelGroupManager.buildGroups();
            // Outside modes -5 and -20 the row stays where it is: the previously highlighted row
            // is redrawn and the highlight moves to the pressed row's layout position.
            if (adapter.mode2 != -5 && adapter.mode2 != -20) {
                int pre = adapter.position;
                adapter.notifyItemChanged(pre);
                adapter.targetPosition = adapter.recyclerView.getChildLayoutPosition(v);
                adapter.position = adapter.recyclerView.getChildLayoutPosition(v);
                adapter.notifyItemChanged(adapter.position);
            } else {
                // In modes -5 and -20 the rows are replaced with the cache's current channel list,
                // so the removed channel leaves the adapter.
                adapter.channels.clear();
                adapter.channels.addAll(Spark.historyCache.getChannelList());
                adapter.notifyItemRemoved(position);
                adapter.notifyDataSetChanged();
                // The highlight moves to the row above the removed one, and removing row 0 keeps
                // row 0 if any rows remain. For example, removing at position 3 highlights row 2,
                // while removing the only row leaves -1.
                int newMode = position - 1;
                if (position == 0) {
                    if (!adapter.channels.isEmpty()) {
                        newMode = 0;
                    }
                }
                if (newMode >= 0) {
                    adapter.notifyItemChanged(newMode);
                    adapter.targetPosition = newMode;
                    adapter.position = newMode;
                    adapter.notifyItemChanged(newMode);
                } else {
                    // The list is empty now: switch category and move focus away
                    AppFlags.handler.removeMessages(3);
                    // Pending what-3 messages are cleared first, so only one what-3 message with
                    // arg1 -5 is queued at a time.
                    AppFlags.handler.sendMessage(Message.obtain(AppFlags.handler, 3, -5, 0));
                    Spark.handler.sendEmptyMessage(108);
                    AppFlags.focusTarget = FocusTarget.CATEGORIES;
                    return true;
                }
            }
        } else {
            ToastUtil.makeText(adapter.context, Toast.LENGTH_SHORT, channel.getName().getInit() + " " + adapter.context.getString(R.string.favorited)).show();
            // Adding appends to the queue's tail without its own duplicate check; only the
            // channelIds test above keeps an already listed channel from being added twice.
            HistoryCache.channelQueue.offer(channel);
            Spark.cache.remove(HistoryCache.channelKey);
            Spark.cache.put(HistoryCache.channelKey, HistoryCache.channelQueue, 315360000);
            ChannelGroupManager.buildGroups();
            if (adapter.mode2 == -5) {
                adapter.notifyDataSetChanged();
            }

            int pre = adapter.position;
            adapter.notifyItemChanged(pre);
            adapter.targetPosition = adapter.recyclerView.getChildLayoutPosition(v);
            adapter.position = adapter.recyclerView.getChildLayoutPosition(v);
            adapter.notifyItemChanged(adapter.position);
        }
        // Every path except the empty-list case ends with focus on the channel list.
        AppFlags.focusTarget = FocusTarget.CHANNELS;

        return true;
    }
}
