// Stand-in for OkGo's response cache (com.lzy.okgo; not served by any registry here): kept answers as files in the app's cache dir.
package com.lzy.okgo.cache;

import android.app.ActivityThread;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

public final class ResponseCache {
    /** cacheTime meaning "never expires". */
    public static final long NEVER_EXPIRE = -1;

    public static File fileFor(String key) {
        File dir = new File(ActivityThread.currentApplication().getCacheDir(), "okgo");
        dir.mkdirs();
        return new File(dir, UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8)).toString());
    }

    /** Keeps a body with the time it was saved and its HTTP code: first line "savedAt code", then the body. */
    public static void put(String key, int code, String body) throws IOException {
        Files.write(fileFor(key).toPath(), (System.currentTimeMillis() + " " + code + "\n" + body).getBytes(StandardCharsets.UTF_8));
    }

    /** The kept entry {code, body} if saved less than cacheTime ms ago (any age for NEVER_EXPIRE), else null. */
    public static String[] get(String key, long cacheTime) throws IOException {
        File file = fileFor(key);
        if (!file.exists()) return null;
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        int eol = text.indexOf('\n');
        String[] head = text.substring(0, eol).split(" ");
        if (cacheTime != NEVER_EXPIRE && System.currentTimeMillis() - Long.parseLong(head[0]) >= cacheTime) {
            file.delete();
            return null;
        }
        return new String[]{head[1], text.substring(eol + 1)};
    }
}
