// Stand-in for the Cytalin face-liveness SDK (not served by any registry here): the package of frames a liveness check produced; verificationData is what the server verifies.
package com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype;

public class LivenessDetectionFrames {
    public byte[] verificationData;

    public LivenessDetectionFrames(byte[] verificationData) {
        this.verificationData = verificationData;
    }
}
