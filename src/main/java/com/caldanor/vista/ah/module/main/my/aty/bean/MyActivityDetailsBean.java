/*
 * Carries the reply for one activity's detail: a reply code and message around a nested data
 * object holding the activity's texts, times, counts and sign-up state. All members are plain
 * fields with getters and setters and no logic, so parsing and checks fall to the caller.
 */
package com.caldanor.vista.ah.module.main.my.aty.bean;

/**
 * Detail of an activity I signed up for. status "0" means signed up (recordId is then the sign-up
 * record), "1" or empty means not signed up.
 */
public class MyActivityDetailsBean {
    /**
     * Reply code kept as text; nothing in this bean interprets it.
     */
    private String code;
    private String msg;
    /**
     * Stays null until set, so a caller checks it before reading any activity field.
     */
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
        private String title;
        /**
         * Times are kept as text in whatever format the reply uses; nothing here parses or orders
         * them.
         */
        private String createTime;
        private String startTime;
        private String endTime;
        private String content;
        /**
         * Counts are text as well, so they need converting before any arithmetic, and read as null
         * when never set.
         */
        private String visitation;
        private String praisePoints;
        private String status;
        /**
         * Read only together with status, since its meaning depends on the sign-up state.
         */
        private String recordId;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getVisitation() {
            return visitation;
        }

        public void setVisitation(String visitation) {
            this.visitation = visitation;
        }

        public String getPraisePoints() {
            return praisePoints;
        }

        public void setPraisePoints(String praisePoints) {
            this.praisePoints = praisePoints;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getRecordId() {
            return recordId;
        }

        public void setRecordId(String recordId) {
            this.recordId = recordId;
        }
    }
}
