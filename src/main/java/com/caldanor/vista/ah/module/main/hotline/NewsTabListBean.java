package com.caldanor.vista.ah.module.main.hotline;

import java.util.List;

/**
 * Page of application/messages/list for one infoType; isRead 0 = unread.
 */
public class NewsTabListBean {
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
            private String id;
            private String title;
            private String source;
            private String publishTime;
            private String url;
            private int isRead;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getSource() {
                return source;
            }

            public String getPublishTime() {
                return publishTime;
            }

            public String getUrl() {
                return url;
            }

            public int getIsRead() {
                return isRead;
            }
        }
    }
}
