/*
 * Holds one page of information items: a code, a message and a page object with the total and
 * current page numbers plus the rows. Unlike NewsInformationBean, its rows add tabName, typeName,
 * voiceUri and two ints for local state. Most display fields have setters, so code can build or
 * edit rows in place. Paging and counts are ints that default to 0 when missing, while ids, times
 * and types stay strings.
 */
package com.caldanor.vista.ah.module.main.main.home;

import java.util.List;

/**
 * One page of information (news, study, party building ...) items. Items built in code use status
 * for a drawable resource; statusPlay is the local playing state of the item's voice.
 */
public class MainInformationListBean {
    private String code;
    private String msg;
    private DataPageBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataPageBean getData() {
        return data;
    }

    public static class DataPageBean {
        /**
         * Both default to 0 when absent; currPage equal to totalPage, e.g. 5 of 5, means there is
         * no further page to load.
         */
        private int totalPage;
        private int currPage;
        /**
         * May be null; the getter returns the same list every time, so edits to a row affect every
         * holder of this page.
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
            /**
             * id has no setter, so rows built in code keep a null id.
             */
            private String id;
            private String title;
            private String url;
            private String coverPictures;
            private String contentType;
            private String source;
            private String publishTime;
            private String tabName;
            private String typeName;
            /**
             * The only audio field; it has no setter, so built rows carry no voice.
             */
            private String voiceUri;
            /**
             * overheadFlag is an int with no setter; its values are not interpreted in this class.
             */
            private int overheadFlag;
            /**
             * A parsed row's status and a drawable resource id set by code share this one field,
             * so code that reads it must know which kind of row it holds.
             */
            private int status;
            /**
             * visitation is an int here but a String in ExclusiveBean, so counting code cannot be
             * shared between the two without a conversion.
             */
            private int visitation;
            /**
             * Defaults to 0 for every parsed row, so whatever state 0 stands for is the starting
             * one; the setter lets a list mark one row's voice as playing and reset it afterwards.
             */
            private int statusPlay;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            /**
             * Title, cover, content type, source and publish time all have setters, so a row can
             * be filled field by field when it is built in code.
             */
            public void setTitle(String title) {
                this.title = title;
            }

            public String getUrl() {
                return url;
            }

            public String getCoverPictures() {
                return coverPictures;
            }

            public void setCoverPictures(String coverPictures) {
                this.coverPictures = coverPictures;
            }

            public String getContentType() {
                return contentType;
            }

            public void setContentType(String contentType) {
                this.contentType = contentType;
            }

            public String getSource() {
                return source;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public String getPublishTime() {
                return publishTime;
            }

            public void setPublishTime(String publishTime) {
                this.publishTime = publishTime;
            }

            public String getTabName() {
                return tabName;
            }

            public String getTypeName() {
                return typeName;
            }

            public String getVoiceUri() {
                return voiceUri;
            }

            public int getOverheadFlag() {
                return overheadFlag;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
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
