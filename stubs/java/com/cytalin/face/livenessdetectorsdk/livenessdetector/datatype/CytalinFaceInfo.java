// Stand-in for the Cytalin face-liveness SDK (not served by any registry here): what the SDK reports about the face it checked; the stand-in checks none, so it carries nothing.
package com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype;

public class CytalinFaceInfo {
}
