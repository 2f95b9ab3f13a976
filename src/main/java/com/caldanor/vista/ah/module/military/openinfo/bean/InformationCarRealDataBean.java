/*
 * Holds one page of an institution's vehicles: a result code and message around a DataBean with
 * the rows of this page and the total count.
 */
package com.caldanor.vista.ah.module.military.openinfo.bean;

import java.util.List;

/**
 * Page of the vehicles of an institution: {"data": {"rows": [...], "totalCount"}}.
 */
public class InformationCarRealDataBean {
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
         * An int, so it is 0 when not filled, while an absent rows list stays null.
         */
        private int totalCount;

        public List<RowsBean> getRows() {
            return rows;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public static class RowsBean {
            private String vehicleNum;
            private String brand;
            private String model;
            /**
             * BuyTime is kept as the received text; it is the field this row has beyond the
             * vehicle in the summary bean.
             */
            private String buyTime;
            private String vehicleStatus;
            /**
             * Like every other row field, it may be null.
             */
            private String organName;

            public String getVehicleNum() {
                return vehicleNum;
            }

            public String getBrand() {
                return brand;
            }

            public String getModel() {
                return model;
            }

            public String getBuyTime() {
                return buyTime;
            }

            public String getVehicleStatus() {
                return vehicleStatus;
            }

            public String getOrganName() {
                return organName;
            }
        }
    }
}
