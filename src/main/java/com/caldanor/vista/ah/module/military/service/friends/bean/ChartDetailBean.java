/*
 * Wraps a conversation reply in three levels: the outer code and msg, DataBean with the friendship
 * flag, and DataListBean with the paging counters and the ChartMessageBean list of that page.
 */
package com.caldanor.vista.ah.module.military.service.friends.bean;

import java.util.List;

/**
 * The conversation with one comrade (military/comrade/getInfoByCertNo): isFriend "否" when he is not
 * yet a friend, and a page of messages (newest first).
 */
public class ChartDetailBean {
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
         * A text flag, not a boolean, so compare it with equals; it is null when the reply omits
         * it.
         */
        private String isFriend;
        private DataListBean dataList;

        public String getIsFriend() {
            return isFriend;
        }

        public DataListBean getDataList() {
            return dataList;
        }

        public static class DataListBean {
            /**
             * Both counters read 0 when the reply omits them.
             */
            private int totalPage;
            private int currPage;
            private List<ChartMessageBean> list;

            public int getTotalPage() {
                return totalPage;
            }

            public int getCurrPage() {
                return currPage;
            }

            public List<ChartMessageBean> getList() {
                return list;
            }
        }
    }
}
