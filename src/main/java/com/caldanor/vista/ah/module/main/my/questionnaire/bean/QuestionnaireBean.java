/*
 * Maps the reply for a single feedback. The code and msg describe the outcome. DataBean carries
 * the submitted text, its type code, the pictures, the author, two timestamps and the remark text.
 */
package com.caldanor.vista.ah.module.main.my.questionnaire.bean;

/**
 * Detail of one of my feedbacks with its reply. feedbackType: 1 institution, 2 app function, 3
 * other, 4 employment; imageUrl holds picture urls separated by commas.
 */
public class QuestionnaireBean {
    private String code;
    private String msg;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String author;
        /**
         * Kept exactly as the server sends it, with no parsing into a date; createTime is the same
         * kind of plain string.
         */
        private String updateTime;
        private String remark;
        /**
         * A string rather than a number, so tests against the type codes must compare strings,
         * e.g. "2" for app function.
         */
        private String feedbackType;
        private String content;
        /**
         * One string for all pictures; splitting on commas gives each url, e.g. two urls joined by
         * one comma give two entries.
         */
        private String imageUrl;
        private String createTime;

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getFeedbackType() {
            return feedbackType;
        }

        public void setFeedbackType(String feedbackType) {
            this.feedbackType = feedbackType;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
