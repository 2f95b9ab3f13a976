// Stand-in for the iFlytek MSC SDK (not served by any registry here): the face identity service cannot be reached from here, so the engine reports a failed init and every session ends in onError (service unavailable), on the main thread.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class IdentityVerifier {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();
    private IdentityListener listener;

    private IdentityVerifier() {
    }

    public static IdentityVerifier createVerifier(Context context, final InitListener initListener) {
        IdentityVerifier verifier = new IdentityVerifier();
        if (initListener != null) {
            verifier.handler.post(new Runnable() {
                @Override
                public void run() {
                    // Always this error here, where the MSC SDK reports 0 once the engine is up.
                    initListener.onInit(SpeechError.ERROR_SERVICE_UNAVAILABLE);
                }
            });
        }
        return verifier;
    }

    /** A null value removes the parameter; "params" with null clears them all. */
    public boolean setParameter(String key, String value) {
        if (value == null) {
            if ("params".equals(key)) {
                parameters.clear();
            } else {
                parameters.remove(key);
            }
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    public void startWorking(final IdentityListener listener) {
        this.listener = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && IdentityVerifier.this.listener == listener) {
                    IdentityVerifier.this.listener = null;
                    // Sessions here always end in this error, never in onResult as they do with
                    // the SDK.
                    listener.onError(new SpeechError(SpeechError.ERROR_SERVICE_UNAVAILABLE));
                }
            }
        });
    }

    public int writeData(String scene, String params, byte[] data, int offset, int length) {
        return listener != null ? 0 : SpeechError.ERROR_SERVICE_UNAVAILABLE;
    }

    public int stopWrite(String scene) {
        return listener != null ? 0 : SpeechError.ERROR_SERVICE_UNAVAILABLE;
    }
}
