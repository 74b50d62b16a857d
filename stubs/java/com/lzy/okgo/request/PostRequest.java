// Stand-in for OkGo's PostRequest (com.lzy.okgo; not served by any registry here): params go as a form body,
// multipart with the file when one is uploaded.
package com.lzy.okgo.request;

import java.io.File;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class PostRequest<T> extends Request<T, PostRequest<T>> {
    public File file;

    public PostRequest(String url) {
        super(url);
    }

    /**
     * OkGo's upFile sends the file alone as the raw body, while this stub sends a multipart form
     * with the params.
     */
    public PostRequest<T> upFile(File file) {
        this.file = file;
        return this;
    }

    @Override
    public okhttp3.Request build() {
        RequestBody body;
        if (file != null) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> param : params.values.entrySet()) multipart.addFormDataPart(param.getKey(), param.getValue());
            multipart.addFormDataPart("file", file.getName(), RequestBody.create(file, MediaType.get("application/octet-stream")));
            body = multipart.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.values.entrySet()) form.add(param.getKey(), param.getValue());
            body = form.build();
        }
        return builder().url(url).post(body).build();
    }
}
