/*
 * Holds a status code and one DataBean of region-wide counts. Every count is kept as a String
 * rather than a number, and nothing here parses, totals or checks them.
 */
package com.caldanor.vista.ah.module.main.manager.netpower;

/**
 * Head counts of the organs under a region: cadres, certified cadres, certification rate (a
 * fraction) and people who are not retired servicemen.
 */
public class ManageOrganPersonBena {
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
        private String cadreCount;
        private String authCount;
        /**
         * A fraction held as text, for example "0.25" for a quarter; to show it as a percent a
         * caller parses it and multiplies by 100, giving 25.
         */
        private String authRate;
        /**
         * Present only here; WorkOrganPersonBean.DataBean has just the first three counts.
         */
        private String noMilitaryCount;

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

        public String getNoMilitaryCount() {
            return noMilitaryCount;
        }

        public void setNoMilitaryCount(String noMilitaryCount) {
            this.noMilitaryCount = noMilitaryCount;
        }
    }
}
