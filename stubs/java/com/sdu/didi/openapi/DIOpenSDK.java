// Stand-in for the Didi open SDK (not served by any registry here): no ride-hailing service here; showing the Didi page opens nothing and logs the request.
package com.sdu.didi.openapi;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class DIOpenSDK {

    private static final String TAG = "DIOpenSDK";

    public static void showDDPage(Context context, Map<String, String> params) {
        // This stub only logs, whereas the real SDK opens Didi's ride page.
        Log.i(TAG, "showDDPage: ride hailing is not available here (params=" + params + ")");
    }
}
