package app.channel;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.player.PlayerInfo;
import app.ui.FocusHelper;

/**
 * Focuses a row of the live page's channel list: 5 (PlayerInfo) the row at index, else the given view; otherwise the
 * row at index, or the list's last when it has fewer.
 */
public final class ChannelFocusTask implements Runnable {
    public final Object owner;
    public final int index;
    public final Object value;
    public final int selector;

    public ChannelFocusTask(Object owner, int index, Object value, int selector) {
        this.owner = owner;
        this.index = index;
        this.value = value;
        this.selector = selector;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 5: {
                LiveTvFragment fragment = ((PlayerInfo) this.owner).spark.liveTvFragment;
                RecyclerView.ViewHolder holder = fragment.channelList.findViewHolderForAdapterPosition(this.index);
                if (holder != null) {
                    holder.itemView.requestFocus();
                } else {
                    ((View) this.value).requestFocus();
                }
                return;
            }
            default: {
                LiveTvFragment fragment = (LiveTvFragment) this.owner;
                List list = (List) this.value;
                int position = this.index < list.size() ? this.index : list.size() - 1;
                FocusHelper.select(fragment.channelList, position);
                return;
            }
        }
    }
}
