/*
 * Holds one page of search results: a code and message, then a data object with the total and
 * current page numbers and the rows. Each row is an id, a category code, a name and an address.
 */
package com.caldanor.vista.ah.module.main.main.home;

import java.util.List;

/**
 * One page of home search results of a category.
 */
public class MainFragmentSearchBean {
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
         * Both paging ints default to 0 when missing; a caller loading more pages can stop once
         * currPage reaches totalPage, e.g. page 3 of 3.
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
            private String id;
            /**
             * This code is the row's own category string, separate from the reply code of the
             * outer class.
             */
            private String code;
            private String name;
            private String url;

            public String getId() {
                return id;
            }

            public String getCode() {
                return code;
            }

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
