// Stand-in for the Cytalin face-liveness SDK's camera screen (the SDK is not served by any registry here): no camera check runs here. It calls the subclass's callbacks as the SDK would: with no frame it reports that initialising failed (and a failed check if verification is started anyway); when the starting intent hands it a frame (EXTRA_FRAME, the verification data), initialising succeeds and startVerification() reports that frame as a success.
package com.caldanor.vista.ah.yitu.liveness.view_controller;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.CytalinFaceInfo;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectionFrames;

/**
 * Subclasses override the empty callbacks below and call startVerification after onInitializeSucc.
 * The outcome depends only on the byte array passed in the starting intent under EXTRA_FRAME.
 */
public class LivenessDetectionMainActivity extends Activity {

    /** byte[]: the verification data of an already captured check. */
    public static final String EXTRA_FRAME = "liveness_frame";

    /** onLivenessFail code: there is no camera frame to check. */
    public static final int ERROR_NO_CAMERA = 1;

    /**
     * Bound to the main looper, so the init callback runs after onCreate returns, and onDestroy
     * can drop it if the screen closes first.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LivenessDetectionFrames frames;
    private byte[] frame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
        frame = getIntent().getByteArrayExtra(EXTRA_FRAME);
        // Posting lets a subclass finish its own onCreate before any callback arrives. The
        // isFinishing check skips the callback for a screen that is already closing.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                if (frame != null) {
                    onInitializeSucc();
                } else {
                    onInitializeFail(new IllegalStateException("没有可用的摄像头画面"));
                }
            }
        });
    }

    /**
     * Without a frame it reports ERROR_NO_CAMERA with a null package. With one, it wraps the
     * frame, stores it and reports success through the one-argument callback.
     */
    public void startVerification() {
        if (frame == null) {
            onLivenessFail(ERROR_NO_CAMERA, null);
            return;
        }
        // Stored before the success callback, so both the callback and getLivenessDetectionPackage
        // see the new package.
        frames = new LivenessDetectionFrames(frame);
        onLivenessSuccess(new CytalinFaceInfo());
    }

    /** The package of the last successful check, or null. */
    public LivenessDetectionFrames getLivenessDetectionPackage() {
        return frames;
    }

    public void onInitializeSucc() {
    }

    public void onInitializeFail(Throwable t) {
    }

    /**
     * Forwards to the two-argument form with the stored frames, so a subclass overriding only that
     * form still receives them.
     */
    public void onLivenessSuccess(CytalinFaceInfo faceInfo) {
        onLivenessSuccess(frames, faceInfo);
    }

    public void onLivenessSuccess(LivenessDetectionFrames faceImages, CytalinFaceInfo faceInfo) {
    }

    public void onLivenessFail(int error, LivenessDetectionFrames faceImages) {
    }

    @Override
    protected void onDestroy() {
        // Drops the pending init runnable so no callback reaches a destroyed screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
