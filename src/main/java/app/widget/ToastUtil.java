/*
 * Wraps Toast.makeText with duration ahead of text, and returns the toast without showing it.
 */
package app.widget;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtil {

    private ToastUtil() {
    }

    public static Toast makeText(Context context, int duration, String text) {
        return Toast.makeText(context, text, duration);
    }
}
