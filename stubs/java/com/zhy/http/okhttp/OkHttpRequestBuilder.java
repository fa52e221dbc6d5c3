// Stand-in for the okhttputils request builders (postString() and get()): url, body and headers.
package com.zhy.http.okhttp;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class OkHttpRequestBuilder {
    private final String method;
    private final Request.Builder request = new Request.Builder();
    private String content = "";

    OkHttpRequestBuilder(String method) {
        this.method = method;
    }

    public OkHttpRequestBuilder url(String url) {
        request.url(url);
        return this;
    }

    public OkHttpRequestBuilder content(String content) {
        this.content = content;
        return this;
    }

    public OkHttpRequestBuilder addHeader(String name, String value) {
        request.addHeader(name, value);
        return this;
    }

    public RequestCall build() {
        // The body is always sent as JSON here; okhttputils' postString sends text/plain unless a
        // media type is set.
        RequestBody body = method.equals("POST")
                ? RequestBody.create(MediaType.get("application/json; charset=utf-8"), content) : null;
        return new RequestCall(request.method(method, body).build());
    }
}
