/*
 * Holds one response page of organs: a status code, paging counters and the organ rows, each with
 * a selection flag that is changed on the client. The outer bean wraps DataBean, which wraps the
 * ListBean rows. Nothing here checks code or fills defaults, so a caller gets data and list
 * exactly as set, possibly null.
 */
package com.caldanor.vista.ah.module.main.manager.information;

import java.util.List;

/**
 * One page of organs to pick as notice receivers; check is the local selection state.
 */
public class NoticeOrganBean {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Page counters are plain ints, so an unset value reads as 0 rather than null.
         */
        private int currPage;
        private int totalPage;
        private List<ListBean> list;

        public int getCurrPage() {
            return currPage;
        }

        public void setCurrPage(int currPage) {
            this.currPage = currPage;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String organId;
            private String organName;
            /**
             * Starts false for every row, so a freshly filled page shows nothing selected until
             * setCheck is called.
             */
            private boolean check;

            public String getOrganId() {
                return organId;
            }

            public void setOrganId(String organId) {
                this.organId = organId;
            }

            public String getOrganName() {
                return organName;
            }

            public void setOrganName(String organName) {
                this.organName = organName;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
