/*
 * Maps one page of activity records: the envelope gives code and msg, DataBean gives totalPage and
 * currPage for paging plus the rows, and each ListBean names an activity, its user and its state.
 * type and runStatus are plain strings, so a screen compares text rather than constants to choose
 * what a row opens or shows.
 */
package com.caldanor.vista.ah.module.main.main.message;

import java.util.List;

/**
 * One page of the user's activity records and notices; type tells what a row leads to
 * (insure, activity, letter, tax ...), runStatus is the text of its state.
 */
public class MessageRecordBean {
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
        private int totalPage;
        private int currPage;
        private List<ListBean> list;

        public int getTotalPage() {
            return totalPage;
        }

        public int getCurrPage() {
            return currPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String type;
            private String activityId;
            private String activityName;
            private String userName;
            /**
             * deleted is a string, not a boolean, so its values come through as text and must be
             * compared as such.
             */
            private String deleted;
            private String runStatus;
            /**
             * status is an int kept next to the text runStatus; it is 0 when the key is missing.
             */
            private int status;

            public String getType() {
                return type;
            }

            public String getActivityId() {
                return activityId;
            }

            public String getActivityName() {
                return activityName;
            }

            public String getUserName() {
                return userName;
            }

            public String getDeleted() {
                return deleted;
            }

            public String getRunStatus() {
                return runStatus;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
