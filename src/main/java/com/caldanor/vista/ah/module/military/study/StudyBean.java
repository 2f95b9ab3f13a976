/*
 * Gathers the fields of an article, video or audio item into one mutable row that is filled field
 * by field through its setters. voiceUri and statusPlay have no setter here, so this class only
 * reads them.
 */
package com.caldanor.vista.ah.module.military.study;

/**
 * One row of the study and case lists, built on the device from the list replies. type picks the
 * row layout: 0 three pictures, 1 one or two pictures, 2 no picture, 3 one big picture, 4 video with
 * the picture on the right, 5 big video. statusPlay is the audio state (0 stopped, 1 playing, 2 paused).
 */
public class StudyBean {
    private String id;
    private String title;
    private String url;
    private String videoUrl;
    private String voiceUri;
    private String coverPictures;
    private String time;
    private String duration;
    private String source;
    private String author;
    /**
     * status, bigType and itemType are Strings with no fixed set of values shown here, so compare
     * them with equals.
     */
    private String status;
    private String bigType;
    private String itemType;
    /**
     * An int layout selector; a value outside 0 to 5 matches none of the listed layouts, and an
     * unset row reads 0, the three-picture layout.
     */
    private int type;
    /**
     * Has a setter, so a caller can raise the count shown, e.g. from 120 to 121, without
     * rebuilding the row.
     */
    private int visitation;
    /**
     * A fresh row reads 0, stopped.
     */
    private int statusPlay;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVoiceUri() {
        return voiceUri;
    }

    public String getCoverPictures() {
        return coverPictures;
    }

    public void setCoverPictures(String coverPictures) {
        this.coverPictures = coverPictures;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBigType() {
        return bigType;
    }

    public void setBigType(String bigType) {
        this.bigType = bigType;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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
}
