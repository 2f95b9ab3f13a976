/*
 * Holds one page of an institution's news as parsed from the reply. Paging numbers sit in DataBean
 * and the items in ListBean. Only visitation and statusPlay have setters, so a screen can change
 * an item's read count and audio state in place without reloading the page.
 */
package com.caldanor.vista.ah.module.main.service.exclusive;

import java.util.List;

/**
 * Page of news of an institution (DynamicFragment): contentType tells text, picture or audio items;
 * coverPictures holds urls separated by commas; statusPlay is the local audio state (0 stopped,
 * 1 playing, 2 paused), not sent by the server.
 */
public class ExclusiveNewsBean {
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
         * These let the caller tell whether another page exists; currPage 3 of totalPage 3 is the
         * last page.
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
            private String title;
            private String url;
            private String contentType;
            /**
             * One string; splitting it on commas gives the single urls, so two urls give two cover
             * images.
             */
            private String coverPictures;
            private String createTime;
            private String source;
            private String tabName;
            private String voiceUri;
            /**
             * Read count; its setter lets the shown count change without fetching the page again.
             */
            private int visitation;
            /**
             * Starts at 0, stopped, because the server does not send it and an int field defaults
             * to 0.
             */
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

            public String getContentType() {
                return contentType;
            }

            public String getCoverPictures() {
                return coverPictures;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getSource() {
                return source;
            }

            public String getTabName() {
                return tabName;
            }

            public String getVoiceUri() {
                return voiceUri;
            }

            public int getVisitation() {
                return visitation;
            }

            public void setVisitation(int visitation) {
                this.visitation = visitation;
            }

            public int getStatusPlay() {
                return statusPlay;
            }

            public void setStatusPlay(int statusPlay) {
                this.statusPlay = statusPlay;
            }
        }
    }
}
