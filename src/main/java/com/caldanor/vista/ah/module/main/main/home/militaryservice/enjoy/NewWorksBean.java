/*
 * Holds one page of the appreciation feed as read from a server reply: code is the reply status,
 * DataBean carries the paging counters and the works, and each ListBean holds one work's title,
 * cover, organ, publish time and overhead flag. All members are read-only from code, and a key
 * missing from the reply leaves its field null, or 0 for the ints.
 */
package com.caldanor.vista.ah.module.main.main.home.militaryservice.enjoy;

import java.util.List;

/**
 * One page of works of the appreciation feed.
 */
public class NewWorksBean {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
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
            private String id;
            private String title;
            private String coverPictures;
            private String organName;
            private String publishTime;
            /**
             * overheadFlag stays 0 when the reply has no such key, so 0 cannot be told apart from
             * an absent flag.
             */
            private int overheadFlag;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getCoverPictures() {
                return coverPictures;
            }

            public String getOrganName() {
                return organName;
            }

            public String getPublishTime() {
                return publishTime;
            }

            public int getOverheadFlag() {
                return overheadFlag;
            }
        }
    }
}
