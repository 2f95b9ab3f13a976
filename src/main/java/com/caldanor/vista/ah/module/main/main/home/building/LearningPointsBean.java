/*
 * Holds a server reply with a status code, a message and a DataBean that carries one page of
 * ListBean entries. Each entry holds a point's content, where it comes from and its reference
 * text.
 */
package com.caldanor.vista.ah.module.main.main.home.building;

import java.util.List;

/**
 * One page of party regulation points: the text, its source and the reference (original text).
 */
public class LearningPointsBean {
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Holds only the entries of this page; this class keeps no paging counts.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String content;
            private String source;
            /**
             * A String as sent; nothing here interprets or parses it.
             */
            private String reference;

            public String getContent() {
                return content;
            }

            public String getSource() {
                return source;
            }

            public String getReference() {
                return reference;
            }
        }
    }
}
