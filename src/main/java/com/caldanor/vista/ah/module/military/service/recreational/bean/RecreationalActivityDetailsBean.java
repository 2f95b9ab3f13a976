/*
 * Wraps the details of one activity; DataBean mixes String flags such as status and recordState
 * with int counters and an int runStatus, and has no setters, so it is read as parsed.
 */
package com.caldanor.vista.ah.module.military.service.recreational.bean;

/**
 * Details of an activity. status "0": taken down; recordState "0": signed up (recordId is the
 * sign-up record), null: not signed up; runStatus 1 not started, 2 running, 3 finished.
 */
public class RecreationalActivityDetailsBean {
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
        private String status;
        /**
         * Can be null, so test it as "0".equals(recordState) to avoid a NullPointerException.
         */
        private String recordState;
        private String recordId;
        /**
         * visitation and praisePoints read 0 when omitted.
         */
        private int visitation;
        private int praisePoints;
        /**
         * An int here, unlike the text runStatus of the list bean; a reply without it reads 0,
         * which is none of 1, 2 or 3.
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

        public String getStatus() {
            return status;
        }

        public String getRecordState() {
            return recordState;
        }

        public String getRecordId() {
            return recordId;
        }

        public int getVisitation() {
            return visitation;
        }

        public int getPraisePoints() {
            return praisePoints;
        }

        public int getRunStatus() {
            return runStatus;
        }
    }
}
