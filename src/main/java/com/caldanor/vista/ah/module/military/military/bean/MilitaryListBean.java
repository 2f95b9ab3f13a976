/*
 * Holds one page of the institution list: a result code and message around a DataBean whose rows
 * list the institutions and whose totalCount gives the size of the whole result.
 */
package com.caldanor.vista.ah.module.military.military.bean;

import java.util.List;

/**
 * Page of military rest institutions (military/getOrganList): {"data": {"rows": [...], "totalCount"}};
 * distance (km) is worked out by the server from the position sent with the request.
 */
public class MilitaryListBean {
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
        private List<RowsBean> rows;
        /**
         * An int, so it reads 0 when not filled, while rows stays null; both cases need handling
         * before paging.
         */
        private int totalCount;

        public List<RowsBean> getRows() {
            return rows;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public static class RowsBean {
            private String organCode;
            private String organName;
            private String address;
            private String contactNumber;
            /**
             * Distance is kept as the received text, so any numeric use needs parsing first.
             */
            private String distance;

            public String getOrganCode() {
                return organCode;
            }

            public String getOrganName() {
                return organName;
            }

            public String getAddress() {
                return address;
            }

            public String getContactNumber() {
                return contactNumber;
            }

            public String getDistance() {
                return distance;
            }
        }
    }
}
