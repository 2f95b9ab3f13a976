/*
 * Holds one page of collected activities as the data part only: page counters and the list of
 * entries for that page. Each entry carries the activity's title, type, cover, times, running
 * state, organiser and city as text. activityType decides whether the entry opens at url, and no
 * other logic sits in this bean.
 */
package com.caldanor.vista.ah.module.main.my.collection;

import java.util.List;

/**
 * One page of collected activities (the data part of the reply). activityType "quse" is a
 * questionnaire opened at url.
 */
public class MyCollectionActivityBean {
    /**
     * ints default to 0 when never set, so a missing page counter reads as 0.
     */
    private int currPage;
    private int totalPage;
    /**
     * Null when unset, distinct from an empty page.
     */
    private List<ListBean> list;

    public int getCurrPage() {
        return currPage;
    }

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        /**
         * Identifier of the collected item, kept as text.
         */
        private String itemId;
        private String itemTitle;
        /**
         * Compared as exact text against "quse".
         */
        private String activityType;
        /**
         * Address the questionnaire kind opens.
         */
        private String url;
        private String coverPictures;
        private String startTime;
        private String endTime;
        /**
         * Running state as raw text; its values are not interpreted here.
         */
        private String runStatus;
        private String organName;
        private String cityName;

        public String getItemId() {
            return itemId;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public String getItemTitle() {
            return itemTitle;
        }

        public void setItemTitle(String itemTitle) {
            this.itemTitle = itemTitle;
        }

        public String getActivityType() {
            return activityType;
        }

        public void setActivityType(String activityType) {
            this.activityType = activityType;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getCoverPictures() {
            return coverPictures;
        }

        public void setCoverPictures(String coverPictures) {
            this.coverPictures = coverPictures;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getRunStatus() {
            return runStatus;
        }

        public void setRunStatus(String runStatus) {
            this.runStatus = runStatus;
        }

        public String getOrganName() {
            return organName;
        }

        public void setOrganName(String organName) {
            this.organName = organName;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }
    }
}
