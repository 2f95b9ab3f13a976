/*
 * Nests three levels, the response, its data and the list items, and exposes only getters. Any
 * level may be null when it is absent, so callers check data and list before reading an infoType.
 */
package com.caldanor.vista.ah.module;

import java.util.List;

/**
 * The message types of the hotline news tab: {"code", "msg", "data": {"list": [{"infoType"}]}}.
 */
public class NewsTagTabBean {

    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String infoType;

            public String getInfoType() {
                return infoType;
            }
        }
    }
}
