/*
 * Maps one page of news search results into DataBean and its ListBean rows. Most fields come from
 * the reply and are read-only; visitation and statusPlay also have setters, so a screen can raise
 * a read count or track voice playback on the row objects it already holds, without a new request.
 */
package com.caldanor.vista.ah.module.main.main.search.bean;

import java.util.List;

/**
 * One page of news search results; statusPlay is the local playing state of the item's voice.
 */
public class SearchBean {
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
            private String url;
            private String coverPictures;
            private String contentType;
            private String source;
            private String publishTime;
            /**
             * voiceUri is the audio that statusPlay tracks; it is null when the item has no voice
             * key.
             */
            private String voiceUri;
            private int visitation;
            private int statusPlay;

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

            public String getVoiceUri() {
                return voiceUri;
            }

            public int getVisitation() {
                return visitation;
            }

            public void setVisitation(int visitation) {
                // Changes only the in-memory row; the server's count is not touched here.
                this.visitation = visitation;
            }

            public int getStatusPlay() {
                return statusPlay;
            }

            public void setStatusPlay(int statusPlay) {
                // statusPlay starts at 0 unless the reply carries that key; its other values are
                // set by the screen through this method.
                this.statusPlay = statusPlay;
            }
        }
    }
}
