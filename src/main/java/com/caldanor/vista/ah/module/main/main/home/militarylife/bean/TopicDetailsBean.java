/*
 * Gson target for one page of topic videos: a response code and data.list. Unlike ArtShowBean it
 * carries no page totals, so nothing in it tells whether more pages follow. Its items have the
 * same video fields as ArtShowBean's items, minus isTop. All item fields, including id and
 * deleted, are strings and stay null when the JSON lacks them.
 */
package com.caldanor.vista.ah.module.main.main.home.militarylife.bean;

import java.util.List;

/**
 * One page of the videos of a topic.
 */
public class TopicDetailsBean {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String id;
            private String title;
            private String imageUrl;
            private String videoUrl;
            private String source;
            private String publishTime;
            private String deleted;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public String getSource() {
                return source;
            }

            public String getPublishTime() {
                return publishTime;
            }

            public String getDeleted() {
                return deleted;
            }
        }
    }
}
