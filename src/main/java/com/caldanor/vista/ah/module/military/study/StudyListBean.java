/*
 * Wraps one page of study items: DataBean carries totalPage, currPage and the ListBean rows, and
 * each row holds text fields plus an int visit count. The rows have no setters, so they are read
 * as parsed.
 */
package com.caldanor.vista.ah.module.military.study;

import java.util.List;

/**
 * Page of study articles and videos (contentType "video" for a video).
 */
public class StudyListBean {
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
        /**
         * Both counters read 0 when omitted, and list is null when the reply has no array.
         */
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
            private String url;
            private String videoUrl;
            /**
             * Text, so test it as "video".equals(contentType); a null value is not a video.
             */
            private String contentType;
            private String coverPictures;
            private String createTime;
            /**
             * duration and createTime are text, so any arithmetic on them needs parsing first.
             */
            private String duration;
            private String source;
            private String type;
            /**
             * Reads 0 when the reply omits it.
             */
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

            public String getVideoUrl() {
                return videoUrl;
            }

            public String getContentType() {
                return contentType;
            }

            public String getCoverPictures() {
                return coverPictures;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getDuration() {
                return duration;
            }

            public String getSource() {
                return source;
            }

            public String getType() {
                return type;
            }

            public int getVisitation() {
                return visitation;
            }
        }
    }
}
