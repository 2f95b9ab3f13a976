/*
 * Holds one page of the reply that lists a user's job applications, as code and msg around a
 * DataBean that carries the paging counters and the rows. No class here has setters or
 * constructors, so every field keeps its Java default (null or 0) until it is filled from outside.
 * A list missing from the reply comes back as null rather than empty. Only ListBean is
 * Serializable while the wrappers are not, so a single row can travel on its own.
 */
package com.caldanor.vista.ah.module.main.main.employment.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Page of the positions the user applied for (应聘进度): applyStatus 0 refused, 1 delivered,
 * 2 invited to an interview; deliveryId is the id of the application. A row is handed to
 * EmploymentPostListJobDetails in the intent, hence Serializable.
 */
public class EmploymentPostListBean {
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
         * Both counters are plain ints, so a reply that leaves them out reads as page 0 of 0
         * rather than failing.
         */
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
         * Serializable works because every field is an int or a String; a new field of a type that
         * is not Serializable would make writing a row throw at run time.
         */
        public static class ListBean implements Serializable {
            /**
             * id, deliveryId and delivery are three separate ints, and nothing here ties them
             * together; each reads 0 when the reply leaves it out, so 0 cannot be told apart from
             * a missing value.
             */
            private int id;
            private int deliveryId;
            private int applyStatus;
            private String name;
            private String company;
            /**
             * salary and online stay strings exactly as sent, and nothing here parses them.
             */
            private String salary;
            private String online;
            private String provinceName;
            private String cityName;
            private String areaName;
            private String streetAddress;
            private String workExperience;
            private String education;
            private String introduction;
            private String requirement;
            private String tel;
            private int delivery;

            public int getId() {
                return id;
            }

            public int getDeliveryId() {
                return deliveryId;
            }

            public int getApplyStatus() {
                return applyStatus;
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
