// Stand-in for OkGo's FileCallback (com.lzy.okgo; not served by any registry here): saves the answer's body to a file.
package com.lzy.okgo.callback;

import android.app.ActivityThread;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

public abstract class FileCallback extends AbsCallback<File> {
    public final String destFileDir;
    public final String destFileName;

    /** A null dir is the app's cache dir; a null name is the last segment of the URL. */
    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        File dir = destFileDir != null ? new File(destFileDir) : ActivityThread.currentApplication().getCacheDir();
        dir.mkdirs();
        List<String> segments = response.request().url().pathSegments();
        File file = new File(dir, destFileName != null ? destFileName : segments.get(segments.size() - 1));
        try (InputStream in = response.body().byteStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }
}
