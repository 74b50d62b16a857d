// Stand-in for OkGo's Response (com.lzy.okgo; not served by any registry here): what a callback receives.
package com.lzy.okgo.model;

import okhttp3.Headers;

public final class Response<T> {
    public final T body;
    public final int code;
    public final String message;
    public final Headers headers;
    public final Throwable exception;

    public Response(T body, int code, String message, Headers headers, Throwable exception) {
        this.body = body;
        this.code = code;
        this.message = message;
        this.headers = headers;
        this.exception = exception;
    }

    public T body() {
        return body;
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }

    public Headers headers() {
        return headers;
    }

    /**
     * This stub also requires a 2xx code, while OkGo only checks that no exception was set.
     */
    public boolean isSuccessful() {
        return exception == null && code >= 200 && code < 300;
    }

    public Throwable getException() {
        return exception;
    }
}
