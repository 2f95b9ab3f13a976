// Stand-in for OkGo's Response (jeasonlzy, 3.x; not served here): the converted body handed to a callback.
package com.lzy.okgo.model;

public class Response<T> {

    private final T body;

    public Response(T body) {
        this.body = body;
    }

    public T body() {
        return body;
    }
}
