/*
 * A reply envelope whose data is the MoreItemBean rows of one menu, plus a code string.
 */
package com.caldanor.vista.ah.module.main.main.home;

import com.caldanor.vista.ah.module.main.main.more.bean.MoreItemBean;
import java.util.ArrayList;

/**
 * Applications of one menu (home, party building, military life ...), as MoreItemBean rows.
 */
public class HomeAppBean {
    private String code;
    /**
     * Declared as ArrayList rather than List, so callers get the concrete type.
     */
    private ArrayList<MoreItemBean> data;

    public String getCode() {
        return code;
    }

    public ArrayList<MoreItemBean> getData() {
        return data;
    }
}
