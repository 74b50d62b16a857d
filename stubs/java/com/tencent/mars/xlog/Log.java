// Stand-in for Tencent Mars xlog's Log (com.tencent.mars.xlog; not served by any registry here): hands on to android.util.Log.
package com.tencent.mars.xlog;

public final class Log {

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg == null ? "" : msg);
    }
}
