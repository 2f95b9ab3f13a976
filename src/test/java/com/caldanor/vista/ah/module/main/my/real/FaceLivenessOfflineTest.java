/*
 * Runs the face liveness screen while the app's server setting points at a local port that has no
 * listener, so its upload cannot connect. The test expects the network error toast, and then
 * expects the screen to finish itself.
 */
package com.caldanor.vista.ah.module.main.my.real;

import android.content.Intent;

import com.caldanor.vista.ah.module.main.my.AccountTestBase;
import com.caldanor.vista.ah.yitu.liveness.SampleLivenessPortraitActivity;
import com.caldanor.vista.ah.yitu.liveness.view_controller.LivenessDetectionMainActivity;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.IOException;
import java.net.ServerSocket;

import static org.junit.Assert.assertTrue;

/** Face liveness without network: the app points at a port nobody listens on. */
public class FaceLivenessOfflineTest extends AccountTestBase {

    /**
     * This runs once before any test in the class, so the property is already in place when the
     * activity starts and reads its server.
     */
    @BeforeClass
    public static void noServer() throws IOException {
        // Port 0 lets the system pick a free port. Closing the socket at the end of the try block
        // leaves that port with nobody listening on it.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("vista.server", "http://127.0.0.1:" + socket.getLocalPort());
        }
    }

    @Test
    public void offlineFaceUpload() {
        SampleLivenessPortraitActivity face = start(SampleLivenessPortraitActivity.class,
                new Intent(context(), SampleLivenessPortraitActivity.class).putExtra("idCard", "11010519491231002X")
                        .putExtra(LivenessDetectionMainActivity.EXTRA_FRAME, new byte[]{7}));
        awaitToast("网络异常，请检查网络后重试");
        assertTrue(face.isFinishing());
    }
}
