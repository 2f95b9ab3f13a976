/*
 * Holds one parsed reply about a single entrepreneurship base: a code and message around one
 * DataBean of display strings. No setter or constructor assigns any field, so every getter here
 * may return null.
 */
package com.caldanor.vista.ah.module.main.main.entrepreneurial.bean;

/**
 * Details of one entrepreneurship base.
 */
public class EntrepreneurialDetailBean {
    private String code;
    private String msg;
    /**
     * A single object, not a list, so callers reading getData() must handle null when the reply
     * carried no data.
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
        private String baseName;
        /**
         * distance is kept as text, so its unit and number format are whatever the string holds.
         */
        private String distance;
        private String address;
        private String introduction;
        private String leader;
        private String phone;
        private String picture;

        public String getBaseName() {
            return baseName;
        }

        public String getDistance() {
            return distance;
        }

        public String getAddress() {
            return address;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getLeader() {
            return leader;
        }

        public String getPhone() {
            return phone;
        }

        public String getPicture() {
            return picture;
        }
    }
}
