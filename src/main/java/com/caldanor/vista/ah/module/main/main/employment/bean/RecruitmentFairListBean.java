/*
 * Maps a page of job fairs as code and msg around a DataBean of paging counters and read-only
 * rows. Each row holds an int id, a title, a cover image and a start and end time.
 */
package com.caldanor.vista.ah.module.main.main.employment.bean;

import java.util.List;

/**
 * Page of job fairs (招聘会).
 */
public class RecruitmentFairListBean {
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
         * The counters read 0 when missing, and a missing list is null, so a loop over the rows
         * needs a null check first.
         */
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
            private int id;
            private String title;
            private String coverImg;
            /**
             * startTime and endTime are strings, and nothing here checks their order or format.
             */
            private String startTime;
            private String endTime;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getCoverImg() {
                return coverImg;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }
        }
    }
}
