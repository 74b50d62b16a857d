/*
 * Records, per channel id, whether the play-URL request returned a usable body. The same result
 * also goes into the controller's valid flag.
 */
package app.channel;

import android.text.TextUtils;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.bitspark.android.beans.ChannelBean;

public final class PlayUrlCallback extends StringCallback {
    public final AppFlags flags;
    public final String chid;
    public final ChannelBean channel;
    public final int position;

    public PlayUrlCallback(AppFlags flags, String chid, ChannelBean channel, int position) {
        this.flags = flags;
        this.chid = chid;
        this.channel = channel;
        this.position = position;
    }

    @Override
    public void onSuccess(Response<String> response) {
        // TextUtils.isEmpty treats both null and "" as empty, so either case stores false; only a
        // successful response updates the flags here.
        boolean valid = !TextUtils.isEmpty(response.body());
        flags.channelFlags.put(chid, valid);
        flags.controller.valid = valid;
    }
}
