/*
 * Holds one position's details as a code, a message and a DataBean. The fields match a list row,
 * minus id, company and online. The delivery flag follows the same rule as in EmploymentJobBean.
 */
package com.caldanor.vista.ah.module.main.main.employment.bean;

/**
 * Details of one position (employment/position/...): delivery is 0 while no resume was sent.
 */
public class EmploymentJobDetailsBean {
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
     * delivery is an int and reads 0 when never assigned, which is indistinguishable from "no
     * resume sent".
     */
    public static class DataBean {
        private String name;
        private String salary;
        private String provinceName;
        private String cityName;
        private String areaName;
        private String streetAddress;
        private String workExperience;
        private String education;
        private String introduction;
        private String requirement;
        private int delivery;
        private String tel;

        public String getName() {
            return name;
        }

        public String getSalary() {
            return salary;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getCityName() {
            return cityName;
        }

        public String getAreaName() {
            return areaName;
        }

        public String getStreetAddress() {
            return streetAddress;
        }

        public String getWorkExperience() {
            return workExperience;
        }

        public String getEducation() {
            return education;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getRequirement() {
            return requirement;
        }

        public int getDelivery() {
            return delivery;
        }
    }
}
