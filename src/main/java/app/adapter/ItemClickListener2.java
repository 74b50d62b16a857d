/*
 * Handles a click on a channel row by moving the adapter's highlight to this row, calling the
 * adapter's listener, and then setting flags.controller.valid for the channel. A known channel id
 * is answered from the channelFlags map in the AppFlags object. An unknown id starts a GET request
 * whose PlayUrlCallback receives the flags, id, channel and position. Requests are tagged with the
 * flags object, and earlier requests with that tag are cancelled first, so only the latest click's
 * request stays active.
 */
package app.adapter;

import android.view.View;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.GetRequest;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;

import app.auth.AuthClient;
import app.auth.ServerConfig;
import app.channel.AppFlags;
import app.channel.PlayUrlCallback;
import crypt.StringCrypt;
import app.player.DeviceInfo2;
import app.player.FocusTarget;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.utils.AppUtils;

public final class ItemClickListener2 implements View.OnClickListener {

    public final ChannelListAdapter adapter;
    public final int position;
    public final ChannelViewHolder holder;
    public final ChannelBean channel;

    public ItemClickListener2(ChannelListAdapter adapter, int position, ChannelViewHolder viewHolder, ChannelBean channel) {
        this.adapter = adapter;
        this.position = position;
        holder = viewHolder;
        this.channel = channel;
    }

    @Override
    public final void onClick(View view) {
        // The old row is redrawn after position changes so it loses its highlight, and the clicked
        // row is redrawn so it gains it.
        int pre = adapter.position;
        adapter.position = position;
        adapter.notifyItemChanged(pre);
        adapter.notifyItemChanged(position);
        AppFlags.focusTarget = FocusTarget.CHANNELS;
        AppFlags.focusedView = holder.itemView;
        // Without a listener nothing more happens, but the highlight and focus changes above still
        // apply.
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position, view);
            if (adapter.media != null) {
                AppFlags flags = (AppFlags) adapter.media.value;
                // valid is set true before each check. For example, a cached false for this id
                // turns it off at once, while an uncached id leaves it true when onClick returns.
                flags.controller.valid = true;

                ChannelBean cb = channel;
                String chid = String.valueOf(cb.getChid());
                HashMap<String, Boolean> channelFlags = flags.channelFlags;
                if (channelFlags.containsKey(chid)) {
                    // Use the cached value for this channel
                    Boolean flag = channelFlags.get(chid);
                    // A key mapped to null counts as false.
                    flags.controller.valid = flag != null && flag;
                    String tag = AppFlags.TAG;
                    String message = StringCrypt.decrypt("", "");
                    Log.i(tag, message);
                } else {
                    // The channel id is appended to the path first, then appendToken adds the
                    // token to the finished url.
                    String url = AuthClient.getUrl(ServerConfig.apiHost) + StringCrypt.decrypt("", "") + cb.getChid();
                    url = AuthClient.appendToken(url);
                    try {
                        OkGo.getInstance().cancelTag(flags);
                        GetRequest<String> stringGetRequest =
                                OkGo
                                        .<String>get(url)
                                        .removeHeader(StringCrypt.decrypt("", ""))
                                        .headers(StringCrypt.decrypt("", ""), DeviceInfo2.userAgent)
                                        .tag(flags)
                                        .cacheMode(CacheMode.NO_CACHE);
                        // The request runs asynchronously, and onClick returns before any response
                        // arrives.
                        stringGetRequest.execute(new PlayUrlCallback(flags, chid, cb, position));
                    } catch (Exception ex) {
                        String tag = AppFlags.TAG;
                        String message = StringCrypt.decrypt("", "");
                        Log.i(tag, message);
                    }
                }
            }
        }
    }
}
