package com.caldanor.vista.ah.module.main;

/**
 * A notice in full: {"code", "msg", "data": {"title", "source", "publishTime", "content"}}, the
 * content being HTML.
 */
public class NewsDetailsBean {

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

        private String title;
        private String source;
        private String publishTime;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getSource() {
            return source;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public String getContent() {
            return content;
        }
    }
}
