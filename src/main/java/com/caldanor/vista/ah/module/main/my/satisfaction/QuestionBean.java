/*
 * Wraps a response whose data is a list of survey questions, each with an id, a title and content.
 */
package com.caldanor.vista.ah.module.main.my.satisfaction;

import java.util.List;

/**
 * Questions of a satisfaction survey.
 */
public class QuestionBean {
    private String code;
    private String msg;
    /**
     * Null when the response has no data array, and possibly empty, so callers should check both
     * before looping.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One question; its id is a string and is what Scorebean pairs with a score.
     */
    public static class DataBean {
        private String id;
        private String title;
        /**
         * Content is kept as received, with no formatting applied here.
         */
        private String content;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
