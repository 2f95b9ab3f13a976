/*
 * Wraps a reply whose data is a list of mixed recommendation items, each with a type tag, title,
 * cover, time span, source, view count and two address strings. Every value is a String, counts
 * and flags included. Only visitation can be changed after parsing, so a screen can update a shown
 * count in place.
 */
package com.caldanor.vista.ah.module.main.main.exclusive;

import java.util.List;

/**
 * Exclusive recommendations: activities, questions, health and tour items mixed in one list,
 * told apart by itemType.
 */
public class ExclusiveBean {
    private String code;
    private String msg;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        /**
         * itemType is the only field that separates the item kinds; it is a plain string, so
         * comparisons must match its exact spelling.
         */
        private String itemType;
        private String title;
        private String coverPictures;
        private String startTime;
        private String endTime;
        private String source;
        /**
         * visitation is text, not a number, so code that raises it must parse and reformat it,
         * e.g. "12" to 12 to 13 to "13".
         */
        private String visitation;
        /**
         * isDelete is also text, so its flag values are strings rather than booleans.
         */
        private String isDelete;
        private String url;
        private String link;

        public String getId() {
            return id;
        }

        public String getItemType() {
            return itemType;
        }

        public String getTitle() {
            return title;
        }

        public String getCoverPictures() {
            return coverPictures;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getSource() {
            return source;
        }

        public String getVisitation() {
            return visitation;
        }

        /**
         * The only setter in this bean, so a row's shown view count can be replaced without
         * fetching the list again.
         */
        public void setVisitation(String visitation) {
            this.visitation = visitation;
        }

        public String getIsDelete() {
            return isDelete;
        }

        public String getUrl() {
            return url;
        }

        public String getLink() {
            return link;
        }
    }
}
