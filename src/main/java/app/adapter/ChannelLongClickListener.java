/*
 * Handles a long press on a live channel row. It sets the adapter's longPressed flag and logs the
 * owning fragment's current group id. When the row's tag holds a ChannelBean, it asks
 * LiveTvFragment to toggle that channel's favourite state at the stored position.
 */
package app.adapter;

import android.view.View;

import com.tencent.mars.xlog.Log;

import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.utils.AppUtils;

import app.channel.LiveTvFragment;
import crypt.StringCrypt;

public final class ChannelLongClickListener implements View.OnLongClickListener {
    public final ChannelAdapter owner;
    public final int position;

    public ChannelLongClickListener(ChannelAdapter channelAdapter, int i) {
        this.owner = channelAdapter;
        this.position = i;
    }

    @Override
    public final boolean onLongClick(View view) {
        ChannelAdapter channelAdapter = this.owner;
        channelAdapter.longPressed = true;
        ChannelBean channelBean = (ChannelBean) view.getTag();
        String t = StringCrypt.decrypt("", "");
        StringBuilder sb = new StringBuilder();
        sb.append(StringCrypt.decrypt("", ""));
        LiveTvFragment liveTvFragment = channelAdapter.presenter.owner;
        sb.append(liveTvFragment.currentGroupId);
        Log.i(t, sb.toString());
        if (channelBean != null) {
            liveTvFragment.toggleFavorite(channelBean, this.position);
        }
        // Returning true consumes the long press even when no bean was found.
        return true;
    }
}
