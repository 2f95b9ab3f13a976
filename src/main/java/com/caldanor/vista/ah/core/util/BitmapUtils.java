/*
 * getImage builds a GET request, queues it on OkGo's shared client and decodes the reply on the
 * OkHttp thread. Every outcome, success or failure, is posted through one main-looper Handler to
 * the listener, which may be null. The requests carry no tag, so OkGoUtils.cancel(tag) never
 * matches them, while OkGoUtils.cancel() does, and that cancellation reaches onError as an
 * IOException.
 */
package com.caldanor.vista.ah.core.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads an image off the main thread (through OkGo's OkHttp client, like every request of the
 * app) and hands the decoded bitmap back on the main thread.
 */
public class BitmapUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Loads the image at url; listener.onFinish gets the bitmap (null when the body is no
     * image), listener.onError the failure (bad url, network error, HTTP error status).
     */
    public void getImage(String url, final HttpCallBackListener listener) {
        Request request;
        try {
            // An invalid url makes the builder throw; catching it here turns it into an onError
            // callback instead of an exception in the caller.
            request = new Request.Builder().url(url).get().build();
        } catch (RuntimeException e) {
            deliverError(listener, e);
            return;
        }
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(listener, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        deliverError(listener, new IOException("HTTP " + response.code() + " for " + call.request().url()));
                        return;
                    }
                    // decodeStream returns null for data that is not an image, and that null is
                    // passed to onFinish, not to onError.
                    final Bitmap bitmap = BitmapFactory.decodeStream(body.byteStream());
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onFinish(bitmap);
                            }
                        }
                    });
                } catch (RuntimeException e) {
                    deliverError(listener, e);
                } finally {
                    // The response is closed only after decoding, since the decoder reads straight
                    // from the body stream.
                    response.close();
                }
            }
        });
    }

    private static void deliverError(final HttpCallBackListener listener, final Exception e) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(e);
                }
            }
        });
    }

    public interface HttpCallBackListener {
        void onFinish(Bitmap bitmap);

        void onError(Exception e);
    }
}
