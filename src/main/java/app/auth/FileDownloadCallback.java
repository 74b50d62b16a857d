/*
 * Receives the result of an okgo file download saved under the given directory and file name. On
 * success the saved file and the constructor's EpgCache go to a new EpgLoader thread; on error it
 * logs and posts message 30 to Spark.handler.
 */
package app.auth;

import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mars.xlog.Log;

import crypt.StringCrypt;

import java.io.File;

import org.bitspark.android.Spark;

public final class FileDownloadCallback extends FileCallback {
    public final EpgCache target;

    public FileDownloadCallback(EpgCache t, String destinationDir, String destinationFileName) {
        super(destinationDir, destinationFileName);
        this.target = t;
    }

    @Override
    public final void onSuccess(Response<File> response) {
        new EpgLoader(target, response.body()).start();
    }

    @Override
    public final void onError(Response<File> response) {
        Log.i(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", ""));
        Spark.handler.sendEmptyMessage(30);
    }
}
