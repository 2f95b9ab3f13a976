/*
 * Holds the response for a single institution's details: a result code and message around a
 * DataBean of display strings, read only through getters.
 */
package com.caldanor.vista.ah.module.military.military.bean;

/**
 * Details of a military rest institution (military/getOrganByOrganCode); isChoice tells whether the
 * user has rated it, score is its rating.
 */
public class MilitaryDetailsBean {
    /**
     * Code is a String, so any check on it is a string comparison.
     */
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

    /**
     * Any field the response leaves out stays null.
     */
    public static class DataBean {
        private String organName;
        private String address;
        private String contactPerson;
        private String contactNumber;
        private String introduce;
        private String img;
        /**
         * Score and isChoice arrive as strings, so a caller wanting a number or a flag must parse
         * them and cope with null.
         */
        private String score;
        private String isChoice;

        public String getOrganName() {
            return organName;
        }

        public String getAddress() {
            return address;
        }

        public String getContactPerson() {
            return contactPerson;
        }

        public String getContactNumber() {
            return contactNumber;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getImg() {
            return img;
        }

        public String getScore() {
            return score;
        }

        public String getIsChoice() {
            return isChoice;
        }
    }
}
