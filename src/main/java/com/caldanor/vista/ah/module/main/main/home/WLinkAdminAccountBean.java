/*
 * Holds a server reply with a status code, a message and one DataBean naming the administrator and
 * giving the number to call.
 */
package com.caldanor.vista.ah.module.main.main.home;

/**
 * Video-call account of the administrator to call (display name and number).
 */
public class WLinkAdminAccountBean {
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
        private String name;
        /**
         * Kept as a String, so leading zeros and symbols stay exactly as sent.
         */
        private String number;

        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }
    }
}
