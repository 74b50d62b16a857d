package androidx.appcompat.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.channel.LiveTvFragment;
import app.player.PlayerInfo;

public final class r0_2 implements Runnable {
    public final Object a;
    public final int b;
    public final Object c;
    public final int d;

    public r0_2(Object owner, int index, Object value, int selector) {
        this.a = owner;
        this.b = index;
        this.c = value;
        this.d = selector;
    }

    @Override
    public final void run() {
        switch (this.d) {
            case 5: {
                LiveTvFragment fragment = ((PlayerInfo) this.a).spark.liveTvFragment;
                RecyclerView.ViewHolder holder = fragment.channelList.findViewHolderForAdapterPosition(this.b);
                if (holder != null) {
                    holder.itemView.requestFocus();
                } else {
                    ((View) this.c).requestFocus();
                }
                return;
            }
            default: {
                LiveTvFragment fragment = (LiveTvFragment) this.a;
                List list = (List) this.c;
                int position = this.b < list.size() ? this.b : list.size() - 1;
                fragment.channelList.setSelectedPosition(position);
                fragment.channelList.requestFocus();
                return;
            }
        }
    }
}
