/*
 * Holds a server reply with a status code and the user's past searches; each DataBean pairs the
 * searched text with the numeric id of its record.
 */
package com.caldanor.vista.ah.module.main.main.home;

import java.util.List;

/**
 * The user's search history: the searched text (param) and the record id.
 */
public class SearchHistoryBean {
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
         * A primitive int, so it reads 0 when it was never filled in.
         */
        private int id;
        private String param;

        public int getId() {
            return id;
        }

        public String getParam() {
            return param;
        }
    }
}
