/*
 * An OkHttp interceptor that rewrites each outgoing request before passing it down the chain.
 */
package org.bitspark.android.utils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Adds the user agent and the set headers to every request. */
public final class HeaderInterceptor implements Interceptor {
    public final String userAgent;
    public final HashMap<String, String> headers = new HashMap<>();

    public HeaderInterceptor(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setHeaders(Map<String, String> headers) {
        // Clearing first makes setHeaders replace the whole set instead of merging it with the
        // previous one.
        this.headers.clear();
        this.headers.putAll(headers);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // builder.header replaces any existing value. Because the stored headers are applied after
        // User-Agent, a User-Agent entry in the map overrides the constructor's value.
        if (userAgent != null && !userAgent.isEmpty()) builder.header("User-Agent", userAgent);
        for (Map.Entry<String, String> entry : headers.entrySet()) builder.header(entry.getKey(), entry.getValue());
        return chain.proceed(builder.build());
    }
}
