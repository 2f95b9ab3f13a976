/*
 * Wraps one page of point history: the page counters and a list of entries, each with the action,
 * its time and the points it gave.
 */
package com.caldanor.vista.ah.module.main.my.score.bean;

import java.util.List;

/**
 * One page of point records: what was done, when and the points it gave.
 */
public class UserScoreRecordBean {
    private String code;
    /**
     * Null when the response has no data, and then neither the counters nor the list can be read.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Both counters are ints, so missing values read as 0 and a page number cannot be null.
         */
        private int currPage;
        private int totalPage;
        /**
         * The entries of this page only; it may be null or empty when the page has none.
         */
        private List<ListBean> list;

        public int getCurrPage() {
            return currPage;
        }

        public void setCurrPage(int currPage) {
            this.currPage = currPage;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String operation;
            /**
             * The time stays as the response text and is never parsed here.
             */
            private String createTime;
            /**
             * The points are kept as a string, so summing them requires parsing and a check for
             * null.
             */
            private String flagCount;

            public String getOperation() {
                return operation;
            }

            public void setOperation(String operation) {
                this.operation = operation;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getFlagCount() {
                return flagCount;
            }

            public void setFlagCount(String flagCount) {
                this.flagCount = flagCount;
            }
        }
    }
}
