/*
 * Holds a server reply that lists news tabs. It carries a status code, a message and one DataBean
 * per tab, and each DataBean has a code and a display name, read through getters.
 */
package com.caldanor.vista.ah.module.main.main.home;

import java.util.List;

/**
 * News tabs (labels): code and name of each.
 */
public class NewsLableBean {
    private String code;
    private String msg;
    /**
     * Nothing in this class assigns this field, so it stays null unless it is filled from outside.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
