// Stand-in for OkGo's request builder (com.lzy.okgo; not served by any registry here): builds an OkHttp request, runs it
// asynchronously and hands the answer to the callback on the main thread.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cache.ResponseCache;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;

public abstract class Request<T, R extends Request> {
    public final String url;
    public final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
    public final HttpParams params = new HttpParams();
    public Object tag;
    public CacheMode cacheMode = CacheMode.NO_CACHE;
    public long cacheTime = ResponseCache.NEVER_EXPIRE;
    public String cacheKey;

    public Request(String url) {
        this.url = url;
    }

    /** The OkHttp request for this URL, headers and params. */
    public abstract okhttp3.Request build();

    public R headers(String key, String value) {
        if (key != null && value != null) headers.put(key, value);
        return (R) this;
    }

    public R removeHeader(String key) {
        headers.remove(key);
        return (R) this;
    }

    public R params(HttpParams httpParams) {
        params.values.putAll(httpParams.values);
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, int value) {
        params.put(key, value);
        return (R) this;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /**
     * Only REQUEST_FAILED_READ_CACHE changes anything in this stub, and every other mode acts as
     * NO_CACHE, while OkGo also reads and writes its cache under its other caching modes.
     */
    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    public R cacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return (R) this;
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    /** Headers as OkGo adds them: a header OkHttp refuses (e.g. an empty name) is logged, and it and the ones after it are left out. */
    public okhttp3.Request.Builder builder() {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().tag(tag);
        try {
            for (Map.Entry<String, String> header : headers.entrySet()) builder.addHeader(header.getKey(), header.getValue());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return builder;
    }

    /**
     * OkGo calls the callback's onStart before the request and onFinish after the answer, but this
     * stub calls neither.
     */
    public void execute(AbsCallback<T> callback) {
        OkGo okGo = OkGo.getInstance();
        okhttp3.Request request;
        try {
            request = build();
        } catch (Throwable e) {
            okGo.mainHandler.post(() -> callback.onError(new Response<>(null, -1, null, null, e)));
            return;
        }
        String key = cacheKey != null ? cacheKey : url;
        okGo.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) failed(callback, key, new Response<>(null, -1, null, null, e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                try (raw) {
                    if (raw.code() == 404 || raw.code() >= 500) {
                        failed(callback, key, new Response<>(null, raw.code(), raw.message(), raw.headers(), new IOException("HTTP " + raw.code())));
                        return;
                    }
                    T body = callback.convertResponse(raw);
                    // This stub keeps only String bodies, while OkGo can cache any serializable
                    // body.
                    if (cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE && raw.isSuccessful() && body instanceof String) {
                        ResponseCache.put(key, raw.code(), (String) body);
                    }
                    Response<T> response = new Response<>(body, raw.code(), raw.message(), raw.headers(), null);
                    okGo.mainHandler.post(() -> callback.onSuccess(response));
                } catch (Throwable e) {
                    if (!call.isCanceled()) failed(callback, key, new Response<>(null, raw.code(), raw.message(), raw.headers(), e));
                }
            }
        });
    }

    /** A failed request: a kept answer still valid goes to onCacheSuccess when the mode reads the cache, else onError. */
    public void failed(AbsCallback<T> callback, String key, Response<T> error) {
        String[] cached = null;
        if (cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE) {
            try {
                cached = ResponseCache.get(key, cacheTime);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (cached != null) {
            Response<T> response = new Response<>((T) cached[1], Integer.parseInt(cached[0]), null, Headers.of(), null);
            OkGo.getInstance().mainHandler.post(() -> callback.onCacheSuccess(response));
        } else {
            OkGo.getInstance().mainHandler.post(() -> callback.onError(error));
        }
    }
}
