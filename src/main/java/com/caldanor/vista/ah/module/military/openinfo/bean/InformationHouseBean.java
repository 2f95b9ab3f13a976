/*
 * Wraps the reply for the user's own institution: the outer code and msg describe the reply, and
 * the institution itself sits in the nested DataBean, whose String fields are read only through
 * getters.
 */
package com.caldanor.vista.ah.module.military.openinfo.bean;

/**
 * The user's own institution (military/getOrganByIdCard): name, code, phone and fax (the duty phone).
 */
public class InformationHouseBean {
    private String code;
    private String msg;
    /**
     * Null when the reply carries no data object, so check it before reading any institution
     * field.
     */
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
        private String organCode;
        private String organName;
        private String contactNumber;
        private String fax;

        public String getOrganCode() {
            return organCode;
        }

        public String getOrganName() {
            return organName;
        }

        public String getContactNumber() {
            return contactNumber;
        }

        public String getFax() {
            return fax;
        }
    }
}
