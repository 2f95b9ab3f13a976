/*
 * Gson target for a list of tabs: a response code, then data as a plain list with no paging
 * wrapper. Every field of a tab is a string and stays null when the JSON lacks it.
 */
package com.caldanor.vista.ah.module.main.main.home.militarylife.bean;

import java.util.List;

/**
 * Tabs of the retreat page: name, region code, type and the tab type (remark).
 */
public class TabAdvancedBean {
    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Not the response code above: this code belongs to a single tab.
         */
        private String code;
        private String name;
        private String type;
        private String remark;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getRemark() {
            return remark;
        }
    }
}
