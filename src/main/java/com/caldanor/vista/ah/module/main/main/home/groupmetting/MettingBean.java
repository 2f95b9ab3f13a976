/*
 * Holds a paged server reply with a status code and a DataBean. The DataBean gives the total
 * record count, the page count, the current page and that page's meetings. Each meeting has its
 * content, person, time and a numeric status.
 */
package com.caldanor.vista.ah.module.main.main.home.groupmetting;

import java.util.List;

/**
 * One page of team meetings; meetingStatus 1 and 2 are the two states the list shows.
 */
public class MettingBean {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The paging values are primitive ints, so a missing value reads 0 and cannot be told
         * apart from a real zero.
         */
        private int totalCount;
        private int totalPage;
        private int currPage;
        private List<ListBean> list;

        public int getTotalCount() {
            return totalCount;
        }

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
            private String meetingContent;
            private String meetingPerson;
            private String meetingTime;
            /**
             * An int, so a missing status reads 0, which is neither of the two states the list
             * shows.
             */
            private int meetingStatus;

            public String getMeetingContent() {
                return meetingContent;
            }

            public String getMeetingPerson() {
                return meetingPerson;
            }

            public String getMeetingTime() {
                return meetingTime;
            }

            public int getMeetingStatus() {
                return meetingStatus;
            }
        }
    }
}
