// Stand-in for OkGo's Callback (jeasonlzy, 3.x; not served here): converts an OkHttp response and receives
// the result on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/**
 * Lacks OkGo's onStart, onError and onFinish.
 */
public interface Callback<T> {

    /** Runs on OkHttp's thread. */
    T convertResponse(okhttp3.Response response) throws Throwable;

    /** Runs on the main thread. */
    void onSuccess(Response<T> response);
}
