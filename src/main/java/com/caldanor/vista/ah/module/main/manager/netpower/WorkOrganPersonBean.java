/*
 * Holds a status code and the counts for a single organ, all as strings, in a DataBean laid out
 * like ManageOrganPersonBena.DataBean but without noMilitaryCount.
 */
package com.caldanor.vista.ah.module.main.manager.netpower;

/**
 * Head counts of one organ: cadres, certified cadres and certification rate (a fraction).
 */
public class WorkOrganPersonBean {
    private String code;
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
         * Strings, not ints, so an unset count is null rather than 0.
         */
        private String cadreCount;
        private String authCount;
        /**
         * Kept as text and must be parsed before any arithmetic; "0.8" becomes 80 percent after
         * multiplying by 100.
         */
        private String authRate;

        public String getCadreCount() {
            return cadreCount;
        }

        public void setCadreCount(String cadreCount) {
            this.cadreCount = cadreCount;
        }

        public String getAuthCount() {
            return authCount;
        }

        public void setAuthCount(String authCount) {
            this.authCount = authCount;
        }

        public String getAuthRate() {
            return authRate;
        }

        public void setAuthRate(String authRate) {
            this.authRate = authRate;
        }
    }
}
