/*
 * Sends the update-check request and keeps its parsed result in updateInfo. checkUpdate posts
 * device and package details, plus the given url, to the update endpoint. ServerCallback(0) then
 * fills updateInfo and posts 60, or posts 61 on failure, to Spark.handler.
 */
package app.auth;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.PostRequest;
import com.tencent.mars.xlog.Log;

import app.player.DeviceInfo2;
import app.player.PlaybackSettings;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.UpdateInfo;

import static crypt.StringCrypt.decrypt;

public final class UpdateChecker {
    public static final String tag = decrypt("", "");
    public static UpdateInfo updateInfo;

    public final void checkUpdate(String url) {
        final String urlRaw = AuthClient.getUrl(ServerConfig.updateKey);
        // With no endpoint configured, nothing is sent and no message is posted.
        if (urlRaw.isEmpty())
            return;
        try {
            PostRequest<String> postRequest = OkGo.<String>post(urlRaw);
            // tag(this) lets OkGo cancel this request by its tag, and NO_CACHE makes every check
            // go to the network.
            postRequest
                    .removeHeader(decrypt("", ""))
                    .headers(decrypt("", ""), DeviceInfo2.userAgent)
                    .tag(this)
                    .cacheMode(CacheMode.NO_CACHE)
                    .params(decrypt("", ""), DeviceInfo2.packageName)
                    .params(decrypt("", ""), PlaybackSettings.defaultUrl)
                    .params(decrypt("", ""), url)
                    .params(decrypt("", ""), DeviceInfo2.versionCode)
                    .params(decrypt("", ""), DeviceInfo2.versionName)
                    .params(decrypt("", ""), DeviceInfo2.sdkVersion)
                    .params(decrypt("", ""), DeviceInfo2.osRelease)
                    .execute(new ServerCallback(0));
        } catch (final Exception e) {
            // A failure while building or starting the request is reported as 61, the same code
            // the callback uses.
            Log.i(tag, decrypt("", ""));
            Spark.handler.sendEmptyMessage(61);
        }

    }
}
