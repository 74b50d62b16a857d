/*
 * Handles the reply to a message request. The body is parsed as a JSON array of MessageInfo, and
 * the init text of each entry is joined with newlines. The result is shown through MessagePopup
 * unless that popup already holds a window, and a delayed task is then posted for 20 seconds
 * later. Success always ends by sending message 50 to Spark.handler, whether parsing worked or
 * not, and an error sends 651 instead.
 */
package app.auth;

import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mars.xlog.Log;

import java.util.List;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.MessageInfo;

import app.task.DelayedClickTask;
import org.bitspark.android.utils.AppUtils;
import crypt.StringCrypt;

public final class MessageCallback extends StringCallback {
    public final MessagePopup popup;
    public final Spark spark;

    public MessageCallback(MessagePopup popup, Spark spark) {
        this.popup = popup;
        this.spark = spark;
        // The anchor is set here, at construction, so it already exists when MessagePopup.show
        // reads it.
        popup.anchor = spark.findViewById(android.R.id.content);
    }

    @Override
    public void onSuccess(Response<String> response) {
        MessagePopup messagePopup = popup;
        try {
            List<MessageInfo> parsed = JSON.parseArray(response.body(), MessageInfo.class);
            int count = parsed.size();
            if (count > 0) {
                String text = null;
                for (int i = 0; i < count; i++) {
                    MessageInfo info = parsed.get(i);
                    // For two entries with texts "a" and "b", text becomes "a\nb".
                    if (text == null) {
                        text = parsed.get(i).content.init;
                    } else {
                        text = text + "\n" + parsed.get(i).content.init;
                    }
                }
                // A popup is shown only while none is held, so later replies do not stack popups
                // on top of it.
                if (text != null && messagePopup.popup == null) {
                    String tag = StringCrypt.decode("", "");
                    Log.i(tag, text);
                    MessagePopup.show(messagePopup, text, spark);
                    new Handler().postDelayed(new DelayedClickTask(18, this), 20000L);
                }
            }
        } catch (Exception e) {
            String tag = StringCrypt.decode("", "");
            String message = StringCrypt.decode("", "");
            Log.i(tag, message);
        } finally {
            Spark.handler.sendEmptyMessage(50);
        }
    }

    @Override
    public void onError(Response<String> response) {
        Spark.handler.sendEmptyMessage(651);
    }
}
