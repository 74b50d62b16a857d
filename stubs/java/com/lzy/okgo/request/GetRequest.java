// Stand-in for OkGo's GetRequest (com.lzy.okgo; not served by any registry here): params go in the query.
package com.lzy.okgo.request;

import java.util.Map;

import okhttp3.HttpUrl;

public final class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    public okhttp3.Request build() {
        HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : params.values.entrySet()) httpUrl.addQueryParameter(param.getKey(), param.getValue());
        return builder().url(httpUrl.build()).get().build();
    }
}
