/*
 * Wraps a page of daily records: DataBean holds the records with total and current, and each
 * RecordsBean pairs a day's time text with its step count.
 */
package com.caldanor.vista.ah.module.military.step.bean;

import java.util.List;

/**
 * Page of the user's daily step counts: {"data": {"records": [...], "total", "current"}}.
 */
public class StepHistoryBean {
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
        private List<RecordsBean> records;
        /**
         * total and current are ints and read 0 when the reply omits them.
         */
        private int total;
        private int current;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public int getTotal() {
            return total;
        }

        public int getCurrent() {
            return current;
        }

        public static class RecordsBean {
            private String createTime;
            private int stepNum;

            public String getCreateTime() {
                return createTime;
            }

            public int getStepNum() {
                return stepNum;
            }

            /**
             * The only setter in this bean: a caller may overwrite a parsed count, e.g. putting
             * 8000 over 7500, without touching createTime.
             */
            public void setStepNum(int stepNum) {
                this.stepNum = stepNum;
            }
        }
    }
}
