/*
 * Builds and shows a message popup at the anchor view held by a MessagePopup instance. show
 * inflates the message layout, gives it a width derived from the screen width, and sets the title
 * and body text sizes and the body text. It stores the PopupWindow in the popup field, which
 * MessageCallback checks to avoid showing a second popup.
 */
package app.auth;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.mars.xlog.Log;
import com.thunder.ott.android.R;

import org.bitspark.android.Spark;

import app.player.DeviceInfo2;
import crypt.StringCrypt;
import org.bitspark.android.utils.AppUtils;

public final class MessagePopup {
    public static final String TAG = StringCrypt.decode("", "");
    public FrameLayout anchor;
    public PopupWindow popup;

    public static void show(MessagePopup messagePopup, String text, Spark spark) {
        View view = View.inflate(spark, R.layout.layout_bsmessage1, null);
        // popup width scaled from a 1920px wide layout
        int width = DeviceInfo2.screenWidth * 530 / 1920;
        String tag = StringCrypt.decode("", "");
        String message = StringCrypt.decode("", "") + width;
        Log.i(tag, message);
        // Height -2 is WRAP_CONTENT, so the popup grows with the message; the window is assigned
        // to popup before its text is filled in.
        TextView body = (TextView) (messagePopup.popup = new PopupWindow(view, width, -2)).getContentView()
                .findViewById(R.id.message_body);
        ((TextView) messagePopup.popup.getContentView().findViewById(R.id.message_title)).setTextSize(15.0F);
        body.setTextSize(14.0F);
        body.setText(text);
        messagePopup.popup.setBackgroundDrawable(new BitmapDrawable());
        messagePopup.popup.setAnimationStyle(R.style.anim_menu_bottombar);
        int[] location = new int[2];
        View anchorView = messagePopup.anchor;
        anchorView.getLocationOnScreen(location);
        // Placement comes from the gravity flags and the offsets 20 and 60 given here, applied
        // within the anchor's window.
        messagePopup.popup.showAtLocation(anchorView, 53, 20, 60);
    }
}
