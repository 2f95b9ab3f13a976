package com.caldanor.vista.ah.core.util;

import android.app.Activity;
import android.app.Service;
import android.os.Vibrator;

import com.caldanor.vista.ah.module.main.main.activity.MainActivity;

 /**手机震动提示
 */

public class TipHelp {
    /**
     * Only the most recent Vibrate call sets this field, so stop only cancels through that
     * service.
     */
    private static Vibrator vib;

    /**
     * 手机震动一次
     * @param activity activity
     * @param milliseconds 时长
     */
    public static void Vibrate(Activity activity,long milliseconds){
        vib = (Vibrator)activity.getSystemService(Service.VIBRATOR_SERVICE);
        vib.vibrate(milliseconds);
    }
    /**
     * 手机震动多次
     * @param activity activity
     * @param pattern 数值组
     * @param isRepeat 是否重复 true-重复；false-仅1次
     */
    public static void Vibrate(Activity activity,long[] pattern,boolean isRepeat){
        vib = (Vibrator)activity.getSystemService(Service.VIBRATOR_SERVICE);
        // A repeat index of 1 loops from the second pattern entry, skipping the first delay; -1
        // plays once.
        vib.vibrate(pattern,isRepeat?1:-1);
    }

    /**
     * 手机震动多次
     * @param activity activity
     * @param pattern 数值组
     * @param isRepeat 是否重复 true-重复；false-仅1次
     */
    public static void Vibrate(MainActivity activity, long[] pattern, boolean isRepeat){
        vib = (Vibrator)activity.getSystemService(Service.VIBRATOR_SERVICE);
        vib.vibrate(pattern,isRepeat?1:-1);
    }

    /**
     * 停止震动
     */
    public static void stop(){
        // Throws if no Vibrate overload has been called yet, because vib is still null.
        vib.cancel();
    }

    /**
     * Asks the activity for the service each time, so it works even before any Vibrate call.
     */
    public static void virateCancle(Activity activity) {
        Vibrator vib = (Vibrator)activity.getSystemService(Service.VIBRATOR_SERVICE);
        vib.cancel();
    }
}
