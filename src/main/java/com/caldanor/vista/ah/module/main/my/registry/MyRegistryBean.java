/*
 * Wraps a response whose data holds two nested records: the cadre's personal details and the
 * housing details.
 */
package com.caldanor.vista.ah.module.main.my.registry;

/**
 * Registry card of a retired cadre: personal information and, when there is one, the housing
 * record.
 */
public class MyRegistryBean {
    /**
     * Result code and message of the response, kept apart from the registry data.
     */
    private String code;
    private String msg;
    /**
     * Null when the response carries no data, and then neither nested record can be read.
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
     * Groups the two records so each can be present or absent on its own.
     */
    public static class DataBean {
        /**
         * Null when the response has no personal section; every field below is read through this
         * object.
         */
        private CadreInfoBean cadreInfo;
        /**
         * Null when there is no housing record, so a screen showing housing must check it before
         * calling any getter.
         */
        private HousingInfoBean housingInfo;

        public CadreInfoBean getCadreInfo() {
            return cadreInfo;
        }

        public void setCadreInfo(CadreInfoBean cadreInfo) {
            this.cadreInfo = cadreInfo;
        }

        public HousingInfoBean getHousingInfo() {
            return housingInfo;
        }

        public void setHousingInfo(HousingInfoBean housingInfo) {
            this.housingInfo = housingInfo;
        }

        /**
         * All personal fields are strings with no conversion or validation; a missing key leaves
         * its field null.
         */
        public static class CadreInfoBean {
            private String nation;
            private String domicile;
            private String educationLevel;
            private String maritalStatus;
            private String address;
            private String personType;
            /**
             * Holds whatever string the response gives for the avatar; nothing here checks its
             * form.
             */
            private String headAvatar;
            /**
             * Age is text, not a number, so arithmetic or sorting needs the caller to parse it
             * first and handle a null or non-numeric value.
             */
            private String age;
            /**
             * Sex is stored as a plain string, and any mapping to display text happens outside
             * this class.
             */
            private String sex;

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

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getPersonType() {
                return personType;
            }

            public void setPersonType(String personType) {
                this.personType = personType;
            }

            public String getHeadAvatar() {
                return headAvatar;
            }

            public void setHeadAvatar(String headAvatar) {
                this.headAvatar = headAvatar;
            }

            public String getAge() {
                return age;
            }

            public void setAge(String age) {
                this.age = age;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }
        }

        /**
         * Housing fields are also all strings, with no date or boolean conversion done here.
         */
        public static class HousingInfoBean {
            /**
             * A yes/no style flag kept as text; callers compare the exact string rather than
             * reading a boolean.
             */
            private String isAssignment;
            private String hbbcInfo;
            private String housingType;
            /**
             * The date is kept as the response text and is never parsed, so its format is whatever
             * the server sends.
             */
            private String housingDate;
            /**
             * Like isAssignment, this flag is a string, so a missing value is null, not false.
             */
            private String isGfsx;

            public String getIsAssignment() {
                return isAssignment;
            }

            public void setIsAssignment(String isAssignment) {
                this.isAssignment = isAssignment;
            }

            public String getHbbcInfo() {
                return hbbcInfo;
            }

            public void setHbbcInfo(String hbbcInfo) {
                this.hbbcInfo = hbbcInfo;
            }

            public String getHousingType() {
                return housingType;
            }

            public void setHousingType(String housingType) {
                this.housingType = housingType;
            }

            public String getHousingDate() {
                return housingDate;
            }

            public void setHousingDate(String housingDate) {
                this.housingDate = housingDate;
            }

            public String getIsGfsx() {
                return isGfsx;
            }

            public void setIsGfsx(String isGfsx) {
                this.isGfsx = isGfsx;
            }
        }
    }
}
