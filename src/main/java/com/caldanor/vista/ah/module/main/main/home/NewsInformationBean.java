/*
 * Holds one page of news or notice rows: a code, a message and a page object with int paging
 * fields and the row list. Rows are read-only except visitation, whose setter lets a list update a
 * shown count. MainNoticeAdapter reads id, title, url and publishTime from these rows.
 */
package com.caldanor.vista.ah.module.main.main.home;

import java.util.List;

/**
 * One page of news / notices (information lists).
 */
public class NewsInformationBean {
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
         * Defaults to 0 when missing; currPage equal to totalPage, e.g. 2 of 2, marks the last
         * page.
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

        public static class ListBean {
            /**
             * id is a string; MainNoticeAdapter passes it through String.valueOf, so a null id
             * becomes the text "null".
             */
            private String id;
            private String title;
            /**
             * An empty url makes MainNoticeAdapter ignore taps on the row.
             */
            private String url;
            private String coverPictures;
            private String contentType;
            private String source;
            private String publishTime;
            /**
             * overheadFlag has no setter, and its values are not interpreted in this class.
             */
            private int overheadFlag;
            private int visitation;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public String getCoverPictures() {
                return coverPictures;
            }

            public String getContentType() {
                return contentType;
            }

            public String getSource() {
                return source;
            }

            public String getPublishTime() {
                return publishTime;
            }

            public int getOverheadFlag() {
                return overheadFlag;
            }

            public int getVisitation() {
                return visitation;
            }

            public void setVisitation(int visitation) {
                this.visitation = visitation;
            }
        }
    }
}
