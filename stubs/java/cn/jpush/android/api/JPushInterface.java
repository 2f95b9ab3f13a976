// Stand-in for the JPush SDK, a vendor push service: no push service runs here; the intent names the app's receiver listens for, and a registration id that stays empty.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {

    private static final String TAG = "JPushInterface";

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /**
     * In this stub init only logs when debug mode is on, while the real JPush init starts the SDK
     * and its push service.
     */
    public static void init(Context context) {
        if (debugMode) {
            Log.d(TAG, "init: no push service here, nothing registered");
        }
    }

    /** Empty: this device never registers with a push service. */
    public static String getRegistrationID(Context context) {
        return "";
    }
}
