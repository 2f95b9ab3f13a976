/*
 * Holds one page of the user's collected news as the data part only, without the code and message
 * envelope that other reply beans wrap around it. Page counters sit beside the list of entries.
 * Each entry keeps its title, pictures, times, source and video details as text, with no logic
 * beyond accessors, so splitting pictures or deciding the video case happens in the caller.
 */
package com.caldanor.vista.ah.module.main.my.collection;

import java.util.List;

/**
 * One page of collected news (the data part of the reply). coverPictures holds picture urls
 * separated by commas; type "video" or a videoUrl marks a video.
 */
public class MyCollectInfoBean {
    /**
     * ints default to 0 when a value is never set, so a missing counter never reads as null.
     */
    private int currPage;
    private int totalPage;
    /**
     * Null when unset, which differs from an empty page.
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
        private String itemId;
        private String itemTitle;
        /**
         * One string holds every picture: "a.jpg,b.jpg" splits on the comma into two urls, and a
         * value without a comma is a single url.
         */
        private String coverPictures;
        private String createTime;
        private String url;
        private String bigType;
        /**
         * bigType and type are separate texts; only type takes part in the video rule.
         */
        private String type;
        private String releaseStatus;
        private String source;
        /**
         * Either a non-empty value here or type "video" is enough to mark the entry as a video.
         */
        private String videoUrl;
        /**
         * Duration is text in the reply's own format; nothing here converts it to a number.
         */
        private String duration;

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

        public String getCoverPictures() {
            return coverPictures;
        }

        public void setCoverPictures(String coverPictures) {
            this.coverPictures = coverPictures;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getBigType() {
            return bigType;
        }

        public void setBigType(String bigType) {
            this.bigType = bigType;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getReleaseStatus() {
            return releaseStatus;
        }

        public void setReleaseStatus(String releaseStatus) {
            this.releaseStatus = releaseStatus;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }
    }
}
