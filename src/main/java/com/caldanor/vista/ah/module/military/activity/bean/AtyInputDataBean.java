/*
 * Holds one sign-up record as parsed from the reply. It records which activity and institution the
 * sign-up belongs to, the city, and the personal and emergency contact data the user gave.
 */
package com.caldanor.vista.ah.module.military.activity.bean;

/**
 * The data the user entered when signing up for an activity.
 */
public class AtyInputDataBean {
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
        /**
         * id is the record itself; activityId and organId point to the activity and the
         * institution it was made for.
         */
        private String id;
        private String activityId;
        private String activityName;
        private String organId;
        private String organName;
        /**
         * Each code travels with its display name: cityCode with cityName, as organId does with
         * organName.
         */
        private String cityCode;
        private String cityName;
        private String userName;
        private String phone;
        private String address;
        private String rank;
        /**
         * The emergency contact, kept apart from the user's own phone.
         */
        private String emergencyPerson;
        private String emergencyPhone;
        private String remark;

        public String getId() {
            return id;
        }

        public String getActivityId() {
            return activityId;
        }

        public String getActivityName() {
            return activityName;
        }

        public String getOrganId() {
            return organId;
        }

        public String getOrganName() {
            return organName;
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getCityName() {
            return cityName;
        }

        public String getUserName() {
            return userName;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }

        public String getRank() {
            return rank;
        }

        public String getEmergencyPerson() {
            return emergencyPerson;
        }

        public String getEmergencyPhone() {
            return emergencyPhone;
        }

        public String getRemark() {
            return remark;
        }
    }
}
