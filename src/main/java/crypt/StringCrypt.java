/*
 * decrypt and decode both return value unchanged and ignore key. getColor reads a colour resource
 * against the context's current theme.
 */
package crypt;

import android.content.Context;

public final class StringCrypt {

    public static String decrypt(String value, String key) {
        return value;
    }

    public static String decode(String value, String key) {
        return value;
    }

    public static int getColor(Context context, int resId) {
        return context.getResources().getColor(resId, context.getTheme());
    }
}
