/*
 * Handles OkGo string responses for server requests; callbackType picks the handling, with 0 for
 * the update check and 1 for registration. Results are reported by posting message codes to
 * Spark.handler. For type 0, every path ends in either 60 (updateInfo filled) or 61 (failure).
 */
package app.auth;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mars.xlog.Log;

import app.player.PlayerConfig;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.RegisterInfo;
import org.bitspark.android.beans.UpdateInfo;
import org.bitspark.android.utils.AppUtils;

import static crypt.StringCrypt.decrypt;

public final class ServerCallback extends StringCallback {
    public final int callbackType;

    public ServerCallback(int callbackType) {
        super();
        this.callbackType = callbackType;
    }

    @Override
    public final void onSuccess(Response<String> response) {
        switch (callbackType) {
            case 0:
                // A body that fails to parse is reported as 61, the same as an unsuccessful
                // response.
                if (response.isSuccessful()) {
                    try {
                        UpdateChecker.updateInfo = JSON.parseObject(response.body(), UpdateInfo.class);
                        Spark.handler.sendEmptyMessage(60);
                        Log.i(decrypt("", ""), response.body());
                    } catch (final Exception e) {
                        Log.i(decrypt("", ""), decrypt("", ""));
                        Spark.handler.sendEmptyMessage(61);
                    }
                } else {
                    Spark.handler.sendEmptyMessage(61);
                }
                break;
            case 1:
                // For this type, an unsuccessful response posts no message.
                if (response.isSuccessful()) {
                    RegisterInfo regInfo = JSON.parseObject(response.body(), RegisterInfo.class);
                    // Codes 0 and -20 both count as success. The user name, a fixed bitrate string
                    // and audio value 2 are saved, then messages 11 and 9 are sent in that order.
                    if (regInfo.code == 0 || regInfo.code == -20) {
                        AppUtils.putString(PlayerConfig.keyResume, regInfo.user_name);
                        AppUtils.putString(PlayerConfig.keyBitrate, decrypt("", ""));
                        AppUtils.putInt(2, PlayerConfig.keyAudio);
                        Spark.handler.sendEmptyMessage(11);
                        Spark.handler.sendEmptyMessage(9);
                    } else {
                        // Any other code shows a message and posts 12.
                        Spark.showMessage(0, decrypt("", ""));
                        Spark.handler.sendEmptyMessage(12);
                    }
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onError(Response<String> response) {
        // Errors for types 2 to 4 are silently ignored. Type 0 reports 61, as in onSuccess, and
        // every other type falls back to the default StringCallback handling.
        switch (callbackType) {
            case 0:
                Spark.handler.sendEmptyMessage(61);
                break;
            case 2:
            case 3:
            case 4:
                break;
            default:
                super.onError(response);
                break;
        }
    }
}
