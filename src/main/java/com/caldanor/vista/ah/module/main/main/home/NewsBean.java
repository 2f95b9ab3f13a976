/*
 * Only the innermost nested type holds fields: a title, a cover, a content type, a tab name, a
 * creation time string and an int view count. The outer classes have no fields of their own and
 * exist only to carry the nesting.
 */
package com.caldanor.vista.ah.module.main.main.home;

/**
 * Hot news: data.result.list.
 */
public class NewsBean {
    public static class DataBean {
        public static class ResultBean {
            public static class ListBean {
                private String title;
                private String coverPictures;
                private String contentType;
                private String tabName;
                private String createTime;
                /**
                 * visitation defaults to 0 when absent and has no setter here, unlike in the
                 * information beans.
                 */
                private int visitation;

                public String getTitle() {
                    return title;
                }

                public String getCoverPictures() {
                    return coverPictures;
                }

                public String getContentType() {
                    return contentType;
                }

                public String getTabName() {
                    return tabName;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public int getVisitation() {
                    return visitation;
                }
            }
        }
    }
}
