/*
 * Runs login against a remote auth service and exposes the endpoint URLs it returns. autoLogin
 * picks stored credentials or a local properties file. postAuthRequest then posts device and
 * account parameters to a login URL. handleAuthResponse parses the response JSON into the shared
 * static authInfo and reports success or failure through Spark.handler messages. getUrl and
 * appendToken read URLs and the token from authInfo, so every URL except LOGIN, REGISTER and
 * LOGIN_FALLBACK is empty until a response with a service block has been parsed. The instance step
 * counter, advanced by logStep, moves postAuthRequest onto the fallback login URL once it reaches
 * 1.
 */
package app.auth;

import static crypt.StringCrypt.decrypt;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mars.xlog.Log;
import com.thunder.ott.android.R;

import app.device.DeviceUtils;
import app.player.DeviceInfo2;
import app.player.PlaybackSettings;
import app.player.PlayerConfig;
import app.player.StringHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;
import java.util.UUID;

import org.bitspark.android.Spark;
import org.bitspark.android.Utils;
import org.bitspark.android.beans.AuthInfo;
import org.bitspark.android.utils.AppUtils;
import org.bitspark.android.utils.LogFileHelper;

public final class AuthClient {

    /**
     * Shared by every instance and read by getUrl and appendToken; handleAuthResponse replaces it
     * on each parse and sets it to null when the JSON yields no object.
     */
    public static AuthInfo authInfo = null;
    public final Context context;
    public static final String logTag = decrypt("", "");
    public static long lastRequestTime = 0;
    /**
     * Attempt counter: 1 selects LOGIN_FALLBACK in postAuthRequest and any other value selects
     * LOGIN; autoLogin resets it to 0 before each request and logStep advances it.
     */
    public int step;

    public AuthClient(Context context) {
        this.context = context;
        step = 0;
    }

    /**
     * Logs the message with the current step and then increments it, so one call from 0 moves
     * isReady and the next postAuthRequest onto the fallback login URL.
     */
    public static void logStep(AuthClient client, String message) {
        String logMsg = decrypt("", "") + message + decrypt("", "") + client.step;
        Log.i(logTag, logMsg);
        client.step++;
    }

    /**
     * True only when exactly one step has been taken and getUrl gives a non-empty LOGIN_FALLBACK
     * URL; at step 0 or 2 it is false whatever the URL.
     */
    public static boolean isReady(AuthClient client) {
        boolean ready = false;
        if (client.step == 1 && !TextUtils.isEmpty(getUrl(ServerConfig.LOGIN_FALLBACK))) {
            ready = true;
        }
        String message = decrypt("", "") + client.step + " " + ready;
        Log.i(logTag, message);
        return ready;
    }

    /**
     * Does nothing unless PlaybackSettings.testMode is set and a log path exists. The upload is
     * tagged with the client, so a later postAuthRequest on the same client cancels a pending
     * upload through cancelTag.
     */
    public static void uploadFile(AuthClient client, String tag) {
        if (!PlaybackSettings.testMode) {
            return;
        }

        String logFilePath = LogFileHelper.getLogFilePath();
        if (logFilePath != null) {
            String logMsg = decrypt("", "") + logFilePath;
            Log.i(logTag, logMsg);
            ((PostRequest) OkGo.post(decrypt("", ""))
                    .tag(client)
                    .headers(decrypt("", ""), decrypt("", "") + tag + decrypt("", "") + DeviceInfo2.packageName + decrypt("", ""))
                    .upFile(new File(logFilePath)))
                    .execute(new ServerCallback(2));
        }
    }

    /**
     * Code 0 sends handler message 15 and keeps the code stored. Every other outcome, including a
     * null parse or a thrown exception, shows a message and sends message 10. step only appears in
     * the message text.
     */
    public static void handleAuthResponse(AuthClient client, String json, int step) {
        try {
            String languageKey = PlayerConfig.keyLanguage;
            // Cleared first so that a failed parse cannot leave the previous response's code
            // stored.
            AppUtils.removeKey(languageKey);
            authInfo = JSON.parseObject(json, AuthInfo.class);
            if (authInfo == null) {
                Spark.showMessage(0, decrypt("", "") + step);
                AppUtils.removeKey(languageKey);
                Spark.handler.sendEmptyMessage(10);
                return;
            }
            // The code is stored before it is checked; only the code-0 path returns with it still
            // stored, because each error path removes the key again.
            AppUtils.putInt(authInfo.code, languageKey);
            String errorMessage = "";
            // For example, -10 shows the localized password error and -11 the missing-account
            // error. Any other non-zero code, such as -3, shows the server's result text joined
            // with the code and step.
            if (authInfo.code == 0) {
                Spark.handler.sendEmptyMessage(15);
                return;
            } else if (authInfo.code == -11) {
                errorMessage = client.context.getString(R.string.no_such_accout_err);
            } else if (authInfo.code == -10) {
                errorMessage = client.context.getString(R.string.password_err);
            } else {
                errorMessage = authInfo.result + decrypt("", "") + authInfo.code + decrypt("", "") + step;
            }
            Spark.showMessage(1, errorMessage);
            AppUtils.removeKey(languageKey);
            Spark.handler.sendEmptyMessage(10);
        } catch (Exception e) {
            String debugMsg = decrypt("", "");
            Log.i(logTag, debugMsg);
            Spark.showMessage(1, decrypt("", "") + step);
            Spark.handler.sendEmptyMessage(10);
        }
    }

    /**
     * Returns s unchanged, even null, when no token has been received; with a token, null or empty
     * input becomes an empty string with no token added.
     */
    public static String appendToken(String s) {
        if (authInfo != null && authInfo.service != null && authInfo.service.token != null) {
            if (s == null || s.isEmpty()) {
                s = "";
            } else if (s.indexOf(decrypt("", "")) > 0) {
                s = StringHelper.toBuilder(s).append(decrypt("", "")).append(authInfo.service.token).toString();
            } else {
                s = StringHelper.toBuilder(s).append(decrypt("", "")).append(authInfo.service.token).toString();
            }
        }
        return s;
    }

    /**
     * Returns an empty string when no service block has been parsed, except for LOGIN, REGISTER
     * and LOGIN_FALLBACK, which are resolved before authentication.
     */
    public static String getUrl(ServerConfig serverConfig) {
        String url = "";
        if ((authInfo != null && authInfo.service != null)
                || serverConfig == ServerConfig.LOGIN || serverConfig == ServerConfig.REGISTER || serverConfig == ServerConfig.LOGIN_FALLBACK) {
            // The case follows the enum's declaration order, so reordering ServerConfig constants
            // changes which source each reads. Cases 0, 1 and 14 read PlaybackSettings and the
            // rest read authInfo.service; cases 2, 3, 10 and 11 get no token.
            switch (serverConfig.ordinal()) {
                case 0:
                    url = PlaybackSettings.userAgent;
                    break;
                case 1:
                    url = PlaybackSettings.cookie;
                    break;
                case 2:
                    url = authInfo.service.auth_url;
                    break;
                case 3:
                    url = authInfo.service.brand_url;
                    break;
                case 4:
                    url = appendToken(authInfo.service.ch_url);
                    break;
                case 5:
                    url = appendToken(authInfo.service.vod_url);
                    break;
                case 6:
                    url = appendToken(authInfo.service.epg_url);
                    break;
                case 7:
                    url = appendToken(authInfo.service.update_url);
                    break;
                case 8:
                    url = appendToken(authInfo.service.message_url);
                    break;
                case 9:
                    url = appendToken(authInfo.service.vod_tag_url);
                    break;
                case 10:
                    url = authInfo.service.vod_search_url;
                    break;
                case 11:
                    url = authInfo.service.vod_tag_url;
                    break;
                case 12:
                    url = appendToken(authInfo.service.event_url);
                    break;
                case 13:
                    url = appendToken(authInfo.service.wsguard_url);
                    break;
                case 14: {
                    url = PlaybackSettings.userAgent;
                    break;
                }
                default:
                    break;
            }
            // A stored port, when set, is substituted into the URL
            int port = AppUtils.getIntPref(0, decrypt("", ""));
            // replaceFirst treats its first argument as a regular expression and changes only the
            // first match; a stored value of 0 leaves the URL as it is.
            if (port != 0) {
                url = url.replaceFirst(decrypt("", ""), decrypt("", "") + port + decrypt("", ""));
            }
        }

        return url;
    }

    /**
     * Only stored auth modes 1 and 2 send a request; any other mode, including the default 0,
     * sends handler message 10 at once.
     */
    public final void postAuthRequest() {
        HttpParams httpParams = new HttpParams();

        httpParams.put(decrypt("", ""), decrypt("", ""));
        int authMode = AppUtils.getIntPref(0, PlayerConfig.keyAudio);
        if (authMode == 2 || authMode == 1) {
            // The stored user id is also set as the crash-report user id, but only when it is
            // non-empty.
            String userId = AppUtils.getString(PlayerConfig.keyResume, "");
            if (!userId.isEmpty()) {
                CrashReport.setUserId(context, userId);
            }
            httpParams.put(decrypt("", ""), userId);
            httpParams.put(decrypt("", ""), AppUtils.getString(PlayerConfig.keyBitrate, ""));
            httpParams.put(decrypt("", ""), DeviceUtils.getDeviceId(this.context));
            httpParams.put(decrypt("", ""), DeviceInfo2.packageName);
            httpParams.put(decrypt("", ""), DeviceInfo2.appName);
            httpParams.put(decrypt("", ""), DeviceInfo2.versionCode);
            httpParams.put(decrypt("", ""), Build.BRAND);
            httpParams.put(decrypt("", ""), Build.PRODUCT);
            httpParams.put(decrypt("", ""), Build.BOARD);
            httpParams.put(decrypt("", ""), Build.CPU_ABI);

            int aid = AppUtils.getIntPref(0, decrypt("", ""));
            httpParams.put(decrypt("", ""), aid);
            httpParams.put(decrypt("", ""), Build.DISPLAY);
            httpParams.put(decrypt("", ""), Build.MODEL);
            httpParams.put(decrypt("", ""), Build.VERSION.RELEASE);

            // Step 1 uses the fallback login endpoint; step 0 and any step of 2 or more use the
            // primary LOGIN URL.
            String iPUrl = getUrl(ServerConfig.LOGIN);
            if (step == 1) {
                iPUrl = getUrl(ServerConfig.LOGIN_FALLBACK);
            }

            String logMsg = decrypt("", "") + step + decrypt("", "") + iPUrl + decrypt("", "") + AppUtils.getString(PlayerConfig.keyResume, "");
            Log.i(logTag, logMsg);
            // Cancels every pending request tagged with this client, including one from
            // registerDevice, before sending. If the new request fails, a cached response up to
            // 259200000 ms (3 days) old is read instead. The cache key combines URL and stored
            // user id, so a cached login is never served for another user or endpoint.
            OkGo.getInstance().cancelTag(this);
            ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(iPUrl).removeHeader(decrypt("", "")))
                    .headers(decrypt("", ""), DeviceInfo2.userAgent))
                    .params(httpParams))
                    .tag(this)).cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE))
                    .cacheTime(259200000L))
                    .cacheKey(decrypt("", "") + iPUrl + decrypt("", "") + AppUtils.getString(PlayerConfig.keyResume, ""))).execute(new ResponseCallback(1, this));
        } else {
            Spark.handler.sendEmptyMessage(10);
        }
    }

    /**
     * Reuses the stored device identifier if there is one; otherwise it stores
     * DeviceInfo2.macAddress, or a UUID-derived value if that is empty, then registers the
     * identifier without caching.
     */
    public final void registerDevice() {
        String macAddress = AppUtils.getString(PlayerConfig.keyQuality, "");
        if (macAddress.equals("")) {
            macAddress = DeviceInfo2.macAddress;
            AppUtils.putString(PlayerConfig.keyQuality, macAddress);
        }
        if (macAddress.equals("")) {
            String uuId = UUID.randomUUID().toString();
            System.out.println(uuId);
            // Removes the marker string from the random UUID and keeps the first 12 characters in
            // upper case; the value is saved so later calls reuse it rather than generating a new
            // one.
            macAddress = uuId.replace(decrypt("", ""), "").substring(0, 12).toUpperCase();
            AppUtils.putString(PlayerConfig.keyQuality, macAddress);
        }
        String deviceUrl = getUrl(ServerConfig.REGISTER);
        String logMsg = StringHelper.concat("", "", new StringBuilder(), macAddress);
        Log.i(logTag, logMsg);
        ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(deviceUrl)
                .params(decrypt("", ""), macAddress))
                .tag(this)).cacheMode(CacheMode.NO_CACHE)).execute(new ServerCallback(1));
    }

    /**
     * Mode 2 with a stored device identifier, or mode 1 with a stored user, logs in at once;
     * otherwise credentials are sought in a properties file in the app's private storage.
     */
    public final void autoLogin() {
        String str = PlaybackSettings.userAgent;
        if (AppUtils.getIntPref(0, PlayerConfig.keyAudio).intValue() == 2 && !AppUtils.getString(PlayerConfig.keyQuality, "").equals("")) {
            step = 0;
            postAuthRequest();
            return;
        }
        if (AppUtils.getIntPref(0, PlayerConfig.keyAudio).intValue() == 1 && !AppUtils.getString(PlayerConfig.keyResume, "").equals("")) {
            step = 0;
            postAuthRequest();
            return;
        }
        Context context = this.context;
        Log.i(logTag, decrypt("", ""));

        // Credentials may be provided through a local properties file
        Properties properties = new Properties();
        String user = "";
        String pass = "";

        // If the file is absent, postAuthRequest still runs, and it sends message 10 itself unless
        // mode 1 or 2 is stored.
        try {
            File file0 = context.getFileStreamPath(decrypt("", ""));
            if (file0.exists()) {
                FileInputStream in = context.openFileInput(decrypt("", ""));
                properties.load(in);
                in.close();
                if (properties.getProperty(decrypt("", "")) != null) {
                    user = properties.getProperty(decrypt("", ""));
                    int status = Utils.status;
                    // Values of 16 or more characters go through Utils.enc with mode 0; shorter
                    // ones are used as read.
                    if (user.length() >= 16) {
                        user = Utils.enc(0, user);
                    }
                }
                if (properties.getProperty(decrypt("", "")) != null) {
                    pass = properties.getProperty(decrypt("", ""));
                    int status = Utils.status;
                    if (pass.length() >= 16) {
                        pass = Utils.enc(0, pass);
                    }
                }
                // Both values must be present; a file with only one of them sends message 10 and
                // leaves the stored credentials unchanged.
                if (user.equals("") || pass.equals("")) {
                    Spark.handler.sendEmptyMessage(10);
                    return;
                }

                String userMsg = decrypt("", "") + user;
                Log.i(logTag, userMsg);
                // Saving mode 1 with the user and password lets the next autoLogin take the
                // stored-credential path without reading the file.
                AppUtils.putInt(1, PlayerConfig.keyAudio);
                AppUtils.putString(PlayerConfig.keyResume, user);
                AppUtils.putString(PlayerConfig.keyBitrate, pass);

                step = 0;
                postAuthRequest();
            } else {
                step = 0;
                postAuthRequest();
            }
        } catch (FileNotFoundException e) {
            // A file that exists but cannot be opened, or any read error, ends with message 10
            // instead of a request.
            e.printStackTrace();
            Log.i(logTag, decrypt("", ""));
            Spark.handler.sendEmptyMessage(10);
        } catch (IOException e) {
            e.printStackTrace();
            Spark.handler.sendEmptyMessage(10);
        }
    }

}
