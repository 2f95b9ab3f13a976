/*
 * Holds one learning-record entry as six string fields, each with a getter and a setter.
 */
package com.caldanor.vista.ah.module.main.my.record;

/**
 * One learning record row: title, label, read time, cover picture, link and type.
 */
public class LearnRecordBean {
    private String title;
    private String imgUrl;
    private String link;
    private String type;
    /**
     * Every field starts null and changes only through its setter, so a reader must allow for null
     * in any value that was never filled in.
     */
    private String lable;
    private String readTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLable() {
        return lable;
    }

    public void setLable(String lable) {
        this.lable = lable;
    }

    public String getReadTime() {
        return readTime;
    }

    public void setReadTime(String readTime) {
        this.readTime = readTime;
    }
}
