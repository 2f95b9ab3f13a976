/*
 * Gson target for a reply that wraps a single record: code and msg at the top level and the record
 * under data. Every record field is a String, so the server's values are kept as text with no
 * conversion here. A missing key leaves its field null, and a missing data object leaves getData
 * null, so readers must check both before use.
 */
package com.caldanor.vista.ah.module.main.my.militaryinfo.bean;

/**
 * Base record of a retired cadre as the institution holds it.
 */
public class MilitaryBaseRealDataBean {
    private String code;
    private String msg;
    /**
     * Null whenever the reply carries no data object, whatever the code says.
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
     * Field names match the JSON keys in camelCase; renaming one breaks its mapping unless a
     * serialized name is added.
     */
    public static class DataBean {
        private String id;
        private String name;
        /**
         * Kept as text, so any leading zeros survive parsing.
         */
        private String idCard;
        private String nation;
        private String domicile;
        private String educationLevel;
        private String maritalStatus;
        /**
         * Type and level arrive as separate strings, and this class does nothing to tie them
         * together.
         */
        private String invalidismType;
        private String invalidismLevel;
        private String address;
        /**
         * militaryType, personType and level are stored exactly as sent; no mapping to display
         * text happens in this class.
         */
        private String militaryType;
        private String personType;
        private String level;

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

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public String getNation() {
            return nation;
        }

        public void setNation(String nation) {
            this.nation = nation;
        }

        public String getDomicile() {
            return domicile;
        }

        public void setDomicile(String domicile) {
            this.domicile = domicile;
        }

        public String getEducationLevel() {
            return educationLevel;
        }

        public void setEducationLevel(String educationLevel) {
            this.educationLevel = educationLevel;
        }

        public String getMaritalStatus() {
            return maritalStatus;
        }

        public void setMaritalStatus(String maritalStatus) {
            this.maritalStatus = maritalStatus;
        }

        public String getInvalidismType() {
            return invalidismType;
        }

        public void setInvalidismType(String invalidismType) {
            this.invalidismType = invalidismType;
        }

        public String getInvalidismLevel() {
            return invalidismLevel;
        }

        public void setInvalidismLevel(String invalidismLevel) {
            this.invalidismLevel = invalidismLevel;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getMilitaryType() {
            return militaryType;
        }

        public void setMilitaryType(String militaryType) {
            this.militaryType = militaryType;
        }

        public String getPersonType() {
            return personType;
        }

        public void setPersonType(String personType) {
            this.personType = personType;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }
    }
}
