/*
 * Wraps one page of offers: DataBean carries totalPage, currPage and a list of ListBean rows whose
 * title, source, url, status and covers are all text.
 */
package com.caldanor.vista.ah.module.military.service.recuperation.bean;

import java.util.List;

/**
 * Page of recuperation (异地疗养) offers; coverPictures holds urls separated by commas.
 */
public class RecuperationListBean {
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
        /**
         * Null when the page has no list; the counters read 0 when omitted.
         */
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
            private String title;
            private String source;
            private String url;
            private String status;
            /**
             * Split on commas to get each url, e.g. "a.jpg,b.jpg" gives two; check for null first,
             * since calling split on null throws.
             */
            private String coverPictures;

            public String getTitle() {
                return title;
            }

            public String getSource() {
                return source;
            }

            public String getUrl() {
                return url;
            }

            public String getStatus() {
                return status;
            }

            public String getCoverPictures() {
                return coverPictures;
            }
        }
    }
}
