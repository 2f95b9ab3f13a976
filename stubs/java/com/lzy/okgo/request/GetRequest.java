// Stand-in for OkGo's GetRequest (jeasonlzy, 3.x; not served here): a GET built on OkHttp, run on OkGo's
// client, its result converted by the callback and handed to it on the main thread.
package com.lzy.okgo.request;

import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.utils.HttpUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequest<T> {

    private final HttpUrl.Builder url;
    private final Request.Builder builder = new Request.Builder();

    public GetRequest(String url) {
        this.url = HttpUrl.get(url).newBuilder();
    }

    public GetRequest<T> tag(Object tag) {
        builder.tag(tag);
        return this;
    }

    public GetRequest<T> headers(HttpHeaders headers) {
        builder.headers(headers.toHeaders());
        return this;
    }

    /** Adds a query parameter; a null value is left out. isReplace is accepted for the callers' form. */
    public GetRequest<T> params(String key, String value, boolean... isReplace) {
        if (key != null && value != null) {
            // Always appends, so a repeated key is sent twice; OkGo replaces the earlier value
            // unless isReplace is false.
            url.addQueryParameter(key, value);
        }
        return this;
    }

    public void execute(final Callback<T> callback) {
        Request request = builder.url(url.build()).get().build();
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            // Failures and conversion errors are only logged here; OkGo would hand them to the
            // callback's onError.
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w("OkGo", "GET " + call.request().url() + " failed", e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    final T body = callback.convertResponse(response);
                    HttpUtils.runOnUiThread(() -> callback.onSuccess(new Response<>(body)));
                } catch (Throwable e) {
                    Log.w("OkGo", "GET " + call.request().url() + " failed", e);
                } finally {
                    response.close();
                }
            }
        });
    }
}
