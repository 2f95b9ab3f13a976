/*
 * Pairs a DialogFragment page with a name and two public display flags.
 */
package com.caldanor.vista.ah.wlink.model;

import android.support.v4.app.DialogFragment;

public class ApiPageModel {
    public DialogFragment page;
    public String name;
    public boolean isShowCheck;
    public boolean checkStyle;
}
