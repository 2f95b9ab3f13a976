/*
 * Maps the consultation reply: code plus a DataBean whose list holds each question, the url of its
 * answer page and an int status. It has no paging counters, so the whole list comes in one reply,
 * and status is 0 when its key is missing.
 */
package com.caldanor.vista.ah.module.main.main.my.bean;

import java.util.List;

/**
 * Questions of the intelligent consultation (question, answer page and status).
 */
public class IntelligentAskBean {
    private String code;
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
            private String question;
            private String url;
            private int status;

            public String getQuestion() {
                return question;
            }

            public String getUrl() {
                return url;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
