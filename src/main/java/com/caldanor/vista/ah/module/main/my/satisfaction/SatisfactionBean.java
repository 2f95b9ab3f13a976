/*
 * Wraps a response listing the user's surveys by numeric id and scoring status.
 */
package com.caldanor.vista.ah.module.main.my.satisfaction;

import java.util.List;

/**
 * Satisfaction surveys of the user; scoreStatus "1" means already scored.
 */
public class SatisfactionBean {
    private String code;
    /**
     * May be null when the response has no list.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Stored as an int, so a missing id reads as 0 rather than null.
         */
        private int id;
        /**
         * A string compared by value; any status other than the scored one, or null, counts as not
         * yet scored.
         */
        private String scoreStatus;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getScoreStatus() {
            return scoreStatus;
        }

        public void setScoreStatus(String scoreStatus) {
            this.scoreStatus = scoreStatus;
        }
    }
}
