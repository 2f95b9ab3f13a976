/*
 * data is a list even though one DataBean already holds all three totals, so callers must pick an
 * entry and handle an empty or null list.
 */
package com.caldanor.vista.ah.module.military.step.bean;

import java.util.List;

/**
 * The user's step totals: all time, best day ever and best day of this month.
 */
public class StepAllBean {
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
        /**
         * Ints, so a missing total reads 0.
         */
        private int sumStepNum;
        private int historyMaxSumNum;
        private int currentMonthMaxNum;

        public int getSumStepNum() {
            return sumStepNum;
        }

        public int getHistoryMaxSumNum() {
            return historyMaxSumNum;
        }

        public int getCurrentMonthMaxNum() {
            return currentMonthMaxNum;
        }
    }
}
