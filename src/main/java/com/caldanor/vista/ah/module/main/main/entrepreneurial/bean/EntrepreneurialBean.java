/*
 * Maps a page of bases as code and msg around a DataBean of paging counters and read-only rows. As
 * in ExperienceListBean, and unlike the job and fair lists, the row id is a String. distance and
 * both coordinates are strings too, so any arithmetic or map use must parse them first and handle
 * null or malformed text.
 */
package com.caldanor.vista.ah.module.main.main.entrepreneurial.bean;

import java.util.List;

/**
 * Page of entrepreneurship bases (实训基地) with their place (coordinateX longitude, coordinateY latitude) and distance.
 */
public class EntrepreneurialBean {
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

        public static class ListBean {
            private String id;
            private String baseName;
            private String stationType;
            private String address;
            private String phone;
            private String distance;
            /**
             * coordinateX and coordinateY are kept as two separate strings, and nothing here
             * checks that both are present, so a row can carry one without the other.
             */
            private String coordinateX;
            private String coordinateY;

            public String getId() {
                return id;
            }

            public String getBaseName() {
                return baseName;
            }

            public String getStationType() {
                return stationType;
            }

            public String getAddress() {
                return address;
            }

            public String getPhone() {
                return phone;
            }

            public String getDistance() {
                return distance;
            }

            public String getCoordinateX() {
                return coordinateX;
            }

            public String getCoordinateY() {
                return coordinateY;
            }
        }
    }
}
