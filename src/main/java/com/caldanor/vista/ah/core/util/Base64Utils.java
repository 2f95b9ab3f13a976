/*
 * Converts text to and from Base64 using Android's DEFAULT flags, so encoded output includes line
 * breaks.
 */
package com.caldanor.vista.ah.core.util;

import android.util.Base64;

public class Base64Utils {

    public static String enCode(String string){
        return Base64.encodeToString(string.getBytes(), Base64.DEFAULT);
    }

    public static String deCode(String string){
       return new String(Base64.decode(string.getBytes(),Base64.DEFAULT));
    }
}
