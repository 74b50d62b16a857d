/*
 * Handles okgo string responses for several request kinds, picked by the constructor's kind, which
 * also decides how target is cast. Kind 0 carries a channel list, parsed on a ChannelListParser
 * thread and stored in Spark.cache so onError can fall back to it. Kind 1 is an auth reply for an
 * AuthClient target, with a server clock check and retry. Kind 2 fills ChannelGroupManager's group
 * models, and any other kind reports to a ResultListener. onSuccess, onError and onCacheSuccess
 * switch on the same kind, so a new kind needs a case, or the default, in all three.
 */
package app.auth;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mars.xlog.Log;
import com.thunder.ott.android.R;

import app.player.PlaybackSettings;
import app.player.PlayerConfig;
import app.player.StringHelper;
import app.cache.CacheStore;
import app.cache.CacheWriteTask;
import app.sorting.SortComparator;
import crypt.StringCrypt;
import app.util.ByteUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.GroupBeanModel;
import org.bitspark.android.utils.AppUtils;
import org.bitspark.android.utils.ResultListener;

public final class ResponseCallback extends StringCallback {
    public final Object target;
    /**
     * Selects the branch in each callback; target must be an AuthClient for kind 1 and a
     * ResultListener for kinds other than 0, 1 and 2, or the casts throw ClassCastException.
     */
    public final int kind;

    public ResponseCallback(int k, Object t) {
        this.kind = k; this.target = t;
    }

    @Override
    public void onSuccess(Response<String> response) {
        switch (kind) {
            case 0:
                Log.i(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", ""));
                // Parsing starts before the cache write, and both run on their own threads, so
                // neither waits for the other.
                new ChannelListParser(1, response.body()).start();
                // The old entry is removed first, then a background task writes the body behind a
                // prefix built from bufferMaxMs in seconds, e.g. 30000 ms gives makePrefix(30);
                // onError strips that prefix when reading back.
                Spark.cache.remove(StringCrypt.decrypt("", ""));
                CacheStore store = Spark.cache;
                String cacheKey = StringCrypt.decrypt("", "");
                String cached = ByteUtils.makePrefix(PlaybackSettings.bufferMaxMs / 1000) + response.body();
                new CacheWriteTask(store, cacheKey, cached).start();
                break;
            case 1:
                if (response.isSuccessful()) {
                    Log.i(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", "") + response.body());
                    // A response header carries the server time; when it is absent, the clock
                    // check is skipped and the reply goes straight to handleAuthResponse.
                    String date = response.headers().get(StringCrypt.decrypt("", ""));
                    Log.i(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", "") + date);
                    if (date != null) {
                        SimpleDateFormat dtf1 = new SimpleDateFormat(StringCrypt.decrypt("", ""), Locale.US);
                        SimpleDateFormat dtf2 = new SimpleDateFormat(StringCrypt.decrypt("", ""), Locale.getDefault());
                        try {
                            AuthClient.lastRequestTime = dtf1.parse(date).getTime();
                            Log.i(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", "") + dtf2.format(System.currentTimeMillis()));
                            // The offset is set only when the clocks differ by more than ten
                            // minutes (600000 ms); e.g. a server 12 minutes ahead gives timeOffset
                            // = +720000, while a 5-minute gap leaves any earlier offset as it was.
                            if (Math.abs(AuthClient.lastRequestTime - System.currentTimeMillis()) > 10 * 60 * 1000) {
                                AppUtils.timeOffset = AuthClient.lastRequestTime - System.currentTimeMillis();
                                Log.i(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", "") + AppUtils.formatDuration((int) (AppUtils.timeOffset / 1000)));
                            }
                        } catch (ParseException t) {
                            // An unparsable date is treated like a failed reply: retry when
                            // isReady allows, otherwise show the error, drop the language key,
                            // post message 10 and upload a file; the returns skip
                            // handleAuthResponse.
                            Log.i(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", "") + response.headers() + StringCrypt.decrypt("", "") + response.body());
                            AuthClient.logStep((AuthClient) target, StringCrypt.decrypt("", ""));
                            if (AuthClient.isReady((AuthClient) target)) {
                                ((AuthClient) target).postAuthRequest();
                                return;
                            } else {
                                Spark.showMessage(1, ((AuthClient) target).context.getString(R.string.login_error_msg) + StringCrypt.decrypt("", ""));
                                AppUtils.removeKey(PlayerConfig.keyLanguage);
                                Spark.handler.sendEmptyMessage(10);
                                AuthClient.uploadFile((AuthClient) target, StringCrypt.decrypt("", ""));
                                return;
                            }
                        }
                    }
                    // step is reset to 0 only on this path; the failure branches leave it
                    // unchanged here.
                    AuthClient.handleAuthResponse((AuthClient) target, response.body(), response.code());
                    Log.i(AuthClient.logTag, StringCrypt.decrypt("", "") + StringCrypt.decrypt("", "") + StringCrypt.decrypt("", "") + ((AuthClient) target).step);
                    ((AuthClient) target).step = 0;
                } else {
                    // Non-2xx replies take the same retry-or-give-up path as a date that fails to
                    // parse.
                    Log.i(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", "") + response.headers() + StringCrypt.decrypt("", "") + response.body());
                    AuthClient.logStep((AuthClient) target, StringCrypt.decrypt("", ""));
                    if (AuthClient.isReady((AuthClient) target))
                        ((AuthClient) target).postAuthRequest();
                    else {
                        Spark.showMessage(1, ((AuthClient) target).context.getString(R.string.login_error_msg) + StringCrypt.decrypt("", ""));
                        AppUtils.removeKey(PlayerConfig.keyLanguage);
                        Spark.handler.sendEmptyMessage(10);
                        AuthClient.uploadFile((AuthClient) target, StringCrypt.decrypt("", ""));
                    }
                }
                break;
            case 2:
                Log.i(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", ""));
                try {
                    // Any failure here, including a malformed body, is caught and only logged.
                    ChannelGroupManager.groupModels = JSON.parseArray(response.body(), GroupBeanModel.class);
                    // Groups are sorted with SortComparator(4), then the items inside each group
                    // with GroupItemComparator, before buildGroups runs.
                    Collections.sort(ChannelGroupManager.groupModels, new SortComparator(4));
                    for (GroupBeanModel model : (List<GroupBeanModel>) ChannelGroupManager.groupModels)
                        Collections.sort(model.items, new GroupItemComparator());
                    if (ChannelGroupManager.groupModels != null)
                        ChannelGroupManager.buildGroups();
                    StringCrypt.decrypt("", "");
                } catch (Exception e) {
                    Log.i(ChannelGroupManager.logTag, StringCrypt.decrypt("", "") + e.toString());
                } finally {
                    // Message 22 is posted for both success and exception, and onError posts it
                    // for this kind too.
                    Spark.handler.sendEmptyMessage(22);
                }
                break;
            default:
                // The listener gets onSuccess only for a successful status; otherwise the code is
                // logged and onFailure is called.
                if (response.isSuccessful())
                    ((ResultListener) target).onSuccess(StringCrypt.decrypt("", ""));
                else {
                    Log.i(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", "") + response.code());
                    ((ResultListener) target).onFailure(StringCrypt.decrypt("", ""));
                }
                break;
        }
    }

    @Override
    public void onError(Response<String> response) {
        switch (kind) {
            case 0:
                String str;
                boolean empty = false;
                CacheStore sd = Spark.cache;
                String key = StringCrypt.decrypt("", "");
                // Fallback for a failed channel list request: reads the copy that the kind 0
                // success path stored in Spark.cache.
                File file = sd.dir.fileFor(key);
                if (file.exists()) {
                    BufferedReader br = null;
                    try {
                        br = new BufferedReader(new FileReader(file));
                        // Lines are joined without separators, so line breaks in the stored body
                        // are lost.
                        String line, strLine = "";
                        while ((line = br.readLine()) != null)
                            strLine += line;
                        if (!ByteUtils.isEmpty(strLine.getBytes())) {
                            // For a prefixed entry, everything up to and including the first space
                            // is cut off, leaving the body written by onSuccess.
                            if (ByteUtils.isPrefixed(strLine.getBytes()))
                                strLine = strLine.substring(strLine.indexOf(' ') + 1, strLine.length());
                            str = strLine;
                        } else {
                            str = null;
                            empty = true;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A read error yields no fallback but, unlike an empty file, keeps the
                        // cache entry.
                        str = null;
                    } finally {
                        if (br != null)
                            try {br.close();} catch (IOException e) {e.printStackTrace();}
                    }
                    // an empty cache entry is dropped
                    if (empty)
                        sd.remove(key);
                } else
                    str = null;
                // Only the first 50 characters are logged; a 20-character body is logged whole.
                String preview = str != null ? str.substring(0, Math.min(str.length(), 50)) : StringCrypt.decrypt("", "");
                Log.i(StringCrypt.decrypt("", ""), StringHelper.concat("", "", new StringBuilder(), preview));
                // With cached text the parser runs as on success; with none, message 21 is posted
                // instead.
                if (str != null) {
                    Log.i(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", ""));
                    new ChannelListParser(1, str).start();
                } else
                    Spark.handler.sendEmptyMessage(21);
                break;
            case 1:
                Log.i(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", "") + response.code() + StringCrypt.decrypt("", "") + response.message() + StringCrypt.decrypt("", "") + response.headers() +
                        StringCrypt.decrypt("", "") + response.body());
                // getException can be null, so the stack trace is logged only when one is present.
                Throwable exception = response.getException();
                if (exception != null) {
                    String logs = android.util.Log.getStackTraceString(exception);
                    Log.i(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", "") + exception.getMessage() + StringCrypt.decrypt("", "") + logs);
                }
                // Same retry-or-give-up handling as a failed reply in onSuccess.
                AuthClient.logStep((AuthClient) target, StringCrypt.decrypt("", ""));
                if (AuthClient.isReady((AuthClient) target))
                    ((AuthClient) target).postAuthRequest();
                else {
                    Spark.showMessage(1, ((AuthClient) target).context.getString(R.string.login_error_msg) + StringCrypt.decrypt("", ""));
                    AppUtils.removeKey(PlayerConfig.keyLanguage);
                    Spark.handler.sendEmptyMessage(10);
                    AuthClient.uploadFile((AuthClient) target, StringCrypt.decrypt("", ""));
                }
                break;
            case 2:
                // Posts 22 just as the success path does, so the receiver runs after failures too.
                Spark.handler.sendEmptyMessage(22);
                break;
            default:
                // Any failure for other kinds reaches the listener as onFailure, whatever the
                // cause.
                Log.i(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", ""));
                ((ResultListener) target).onFailure(StringCrypt.decrypt("", ""));
                break;
        }
    }

    @Override
    public void onCacheSuccess(Response<String> response) {
        switch (kind) {
            case 0:
                // Cached bodies from okgo's own cache are handled like fresh ones for kinds 0 and
                // 1, but kind 0 writes nothing back to Spark.cache.
                Log.i(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", ""));
                new ChannelListParser(1, response.body()).start();
                break;
            case 1:
                // Unlike onSuccess, this skips the server clock check and leaves step as it is.
                Log.i(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", "") + response.body());
                AuthClient.handleAuthResponse((AuthClient) target, response.body(), response.code());
                break;
            case 2:
                // Kind 2 ignores cached data and posts no message.
                Log.i(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", ""));
                break;
            default:
                // Other kinds use StringCallback's default handling.
                super.onCacheSuccess(response);
                break;
        }
    }
}
