// Stand-in for OkGo's StringCallback (com.lzy.okgo; not served by any registry here): the answer's body as text.
package com.lzy.okgo.callback;

public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        return response.body().string();
    }
}
