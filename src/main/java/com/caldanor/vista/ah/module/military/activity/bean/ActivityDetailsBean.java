/*
 * Holds one activity's details as parsed from the reply; nothing in the class sets them. The three
 * status fields of DataBean are separate: status is about the activity itself, recordStatus and
 * recordId about the current user, and runStatus about its time window.
 */
package com.caldanor.vista.ah.module.military.activity.bean;

/**
 * Details of an activity of an institution. status "0": taken down; recordStatus "0": the user has
 * signed up (recordId is then the sign-up record), null: not signed up; runStatus 1 not started,
 * 2 running, 3 finished.
 */
public class ActivityDetailsBean {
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
        private String title;
        private String createTime;
        private String startTime;
        private String endTime;
        private String content;
        /**
         * These counts arrive as strings and need parsing before any arithmetic.
         */
        private String visitation;
        private String praisePoints;
        private String status;
        /**
         * Test it with "0".equals(...), which also gives false for null, the not-signed-up case.
         */
        private String recordStatus;
        private String recordId;
        /**
         * Unlike status and recordStatus, this is an int and is compared with numbers, not
         * strings.
         */
        private int runStatus;

        public String getTitle() {
            return title;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getContent() {
            return content;
        }

        public String getVisitation() {
            return visitation;
        }

        public String getPraisePoints() {
            return praisePoints;
        }

        public String getStatus() {
            return status;
        }

        public String getRecordStatus() {
            return recordStatus;
        }

        public String getRecordId() {
            return recordId;
        }

        public int getRunStatus() {
            return runStatus;
        }
    }
}
