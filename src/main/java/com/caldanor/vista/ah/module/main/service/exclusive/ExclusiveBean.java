/*
 * Holds the institution reply. Nothing in the class sets its fields, so parsing the reply fills
 * them. A reply whose data arrives as a string rather than an object is read with ExclusiveStrBean
 * instead.
 */
package com.caldanor.vista.ah.module.main.service.exclusive;

/**
 * The user's own (exclusive) military rest institution: {"code", "msg", "data": {"organId", "organName",
 * "contactType"}}, contactType being its phone number. Not the same reply as
 * main.main.exclusive.ExclusiveBean (a list of recommendations), so the two stay apart.
 */
public class ExclusiveBean {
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
        private String organId;
        private String organName;
        private String contactType;

        public String getOrganId() {
            return organId;
        }

        public String getOrganName() {
            return organName;
        }

        public String getContactType() {
            return contactType;
        }
    }
}
