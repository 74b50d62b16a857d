package org.bitspark.android;

/** The app's stored-credential decoder: it does no decoding here and hands its argument back unchanged. */
public final class Utils {
    public static int status;

    public static String enc(int mode, String value) {
        return value;
    }
}
