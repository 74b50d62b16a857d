package org.bitspark.android.utils;

import java.io.File;

import org.bitspark.android.SpkApplication;

public final class LogFileHelper {

    /** The app's log file, or null when there is none. */
    public static String getLogFilePath() {
        File file = new File(SpkApplication.instance.getFilesDir(), "log.txt");
        return file.exists() ? file.getAbsolutePath() : null;
    }
}
