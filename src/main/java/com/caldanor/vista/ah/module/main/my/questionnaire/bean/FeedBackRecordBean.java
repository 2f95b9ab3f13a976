/*
 * Maps one page of feedback or consultation records. The outer code comes with a DataBean holding
 * the current page number, the total page count and a list of ListBean entries for that page. Each
 * entry carries its text, its creation time as a plain string and an answered flag.
 */
package com.caldanor.vista.ah.module.main.my.questionnaire.bean;

import java.util.List;

/**
 * One page of my feedback or consultation records; remarkStatus 1 means it has been answered.
 */
public class FeedBackRecordBean {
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
         * Paired with totalPage, this tells whether another page remains, e.g. currPage 2 and
         * totalPage 3 leave one page unread.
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
            private String content;
            private String createTime;
            /**
             * A field absent from the reply keeps the int default 0, which is not the answered
             * value 1.
             */
            private int remarkStatus;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public int getRemarkStatus() {
                return remarkStatus;
            }

            public void setRemarkStatus(int remarkStatus) {
                this.remarkStatus = remarkStatus;
            }
        }
    }
}
