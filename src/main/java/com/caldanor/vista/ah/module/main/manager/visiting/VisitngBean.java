/*
 * Holds one page of visit records: a status code, the currPage and totalPage counters, and the
 * rows. ListBean implements Serializable and all its fields are Strings, so a whole row can be
 * written with Java serialization, which Android extras accept. VisitingListAdapter reads these
 * rows directly and uses type to choose which time field to show.
 */
package com.caldanor.vista.ah.module.main.manager.visiting;

import java.io.Serializable;
import java.util.List;

/**
 * One page of visit records. type "common" is a visit on site (visitTime), any other a video visit
 * (visitStartTime); contentImg holds picture urls separated by ";".
 */
public class VisitngBean {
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
         * Both are ints, so they read 0 when absent; if both are 0, a caller comparing currPage
         * with totalPage sees the last page.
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

        /**
         * Adding a field of a non-serializable type would make writing a row fail at run time with
         * NotSerializableException.
         */
        public static class ListBean implements Serializable {
            private String type;
            private String cadreName;
            /**
             * The adapter reads this only when type is "common"; for any other type it reads
             * visitStartTime.
             */
            private String visitTime;
            private String visitStartTime;
            /**
             * userName and phone are not read by VisitingListAdapter.
             */
            private String userName;
            private String phone;
            private String content;
            /**
             * One string of urls joined by ";". When it is empty or null there is no picture, and
             * the adapter hides the image.
             */
            private String contentImg;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getCadreName() {
                return cadreName;
            }

            public void setCadreName(String cadreName) {
                this.cadreName = cadreName;
            }

            public String getVisitTime() {
                return visitTime;
            }

            public void setVisitTime(String visitTime) {
                this.visitTime = visitTime;
            }

            public String getVisitStartTime() {
                return visitStartTime;
            }

            public void setVisitStartTime(String visitStartTime) {
                this.visitStartTime = visitStartTime;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getContentImg() {
                return contentImg;
            }

            public void setContentImg(String contentImg) {
                this.contentImg = contentImg;
            }
        }
    }
}
