/*
 * Maps one page of browse records with code, msg, the paging counters and the rows; each ListBean
 * holds a title to show, the url that was visited, a cover image and the creation time. The paging
 * pair lets a caller tell when currPage has reached totalPage; both are 0 when the reply has no
 * data.
 */
package com.caldanor.vista.ah.module.main.main.my;

import java.util.List;

/**
 * One page of the user's browse records.
 */
public class BrowseRecordsBean {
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
            private String showTitle;
            private String url;
            private String coverImg;
            private String createTime;

            public String getShowTitle() {
                return showTitle;
            }

            public String getUrl() {
                return url;
            }

            public String getCoverImg() {
                return coverImg;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
