// Stand-in for the TodayStepCounter library (not served by any registry here): the receiver an app extends to handle a tap on the step notification.
package com.today.step.lib;

import android.content.BroadcastReceiver;

public abstract class BaseClickBroadcast extends BroadcastReceiver {
}
