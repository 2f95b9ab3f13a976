/*
 * Wraps a response that carries a code, a message and one registry record with name, political
 * status, address and organization.
 */
package com.caldanor.vista.ah.module.main.my.registry;

/**
 * Base information of a retired cadre in the registry.
 */
public class MyRegistryBaseBean {
    /**
     * code and msg are the response's result fields, separate from the record itself.
     */
    private String code;
    private String msg;
    /**
     * Null when the response has no data object, so callers must check it before reading the
     * record.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every field is a plain string with no conversion, and any key the response leaves out stays
     * null.
     */
    public static class DataBean {
        /**
         * The id is kept as text, not a number, so it is compared as a string.
         */
        private String id;
        private String name;
        private String politicCountenance;
        private String address;
        private String organName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPoliticCountenance() {
            return politicCountenance;
        }

        public void setPoliticCountenance(String politicCountenance) {
            this.politicCountenance = politicCountenance;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getOrganName() {
            return organName;
        }

        public void setOrganName(String organName) {
            this.organName = organName;
        }
    }
}
