/*
 * Wraps one list of per-day entries whose day fields are text and whose counts are ints. The
 * setters for id, step_num and sumstepnum let the device build entries for days the reply lacks.
 */
package com.caldanor.vista.ah.module.military.step.bean;

import java.util.List;

/**
 * The step counts of this week, one entry per day: week is today's weekday (1 Monday ... 7 Sunday),
 * thisweek the day of the entry; missing days are filled on the device with empty entries.
 */
public class StepWeekBean {
    private String code;
    private String msg;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        /**
         * Both are Strings, so a weekday such as 3 must be compared as text, e.g.
         * "3".equals(week), or parsed first.
         */
        private String week;
        private String thisweek;
        private int step_num;
        private int sumstepnum;

        public void setId(int id) {
            this.id = id;
        }

        public String getWeek() {
            return week;
        }

        public String getThisweek() {
            return thisweek;
        }

        public int getStep_num() {
            return step_num;
        }

        public void setStep_num(int step_num) {
            this.step_num = step_num;
        }

        public void setSumstepnum(int sumstepnum) {
            this.sumstepnum = sumstepnum;
        }
    }
}
