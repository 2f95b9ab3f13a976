/*
 * Holds one page of the position list as a code, a message and a DataBean with paging counters and
 * the rows. Each ListBean row carries everything a detail screen needs: title, company, salary,
 * address parts, experience, education, texts, phone and the delivery and online flags. Because a
 * row travels inside an Intent, ListBean implements Serializable, while the outer wrappers do not.
 */
package com.caldanor.vista.ah.module.main.main.employment.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Page of employment/position/positionList: the open positions. delivery is 0 while the user has not
 * sent a resume for the position; online "0" marks a position applied for online. A row is handed to
 * EmploymentJobDetails in the intent, hence Serializable.
 */
public class EmploymentJobBean {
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
     * totalPage and currPage are ints, so both read 0 when the response leaves them out.
     */
    public static class DataBean {
        private int totalPage;
        private int currPage;
        private List<ListBean> list;

        public int getTotalPage() {
            return totalPage;
        }

        public int getCurrPage() {
            return currPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Every field is a String or an int, so serializing a row needs no other class to be
         * Serializable.
         */
        public static class ListBean implements Serializable {
            private int id;
            private String name;
            private String company;
            private String salary;
            /**
             * online is a String, so the "0" check must compare text ("0".equals(online)) and not
             * a number.
             */
            private String online;
            /**
             * The address comes split into province, city, area and street; a screen joins these
             * parts itself.
             */
            private String provinceName;
            private String cityName;
            private String areaName;
            private String streetAddress;
            private String workExperience;
            private String education;
            private String introduction;
            private String requirement;
            private String tel;
            /**
             * An int, so a row whose delivery was never assigned reads 0, the same as "not sent".
             */
            private int delivery;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getCompany() {
                return company;
            }

            public String getSalary() {
                return salary;
            }

            public String getOnline() {
                return online;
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

            public String getTel() {
                return tel;
            }

            public int getDelivery() {
                return delivery;
            }
        }
    }
}
