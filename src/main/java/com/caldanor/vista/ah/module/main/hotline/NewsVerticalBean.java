package com.caldanor.vista.ah.module.main.hotline;

/**
 * One sample row of the message list (type label, title, date).
 */
public class NewsVerticalBean {
    private String type;
    private String title;
    private String time;

    public NewsVerticalBean() {
    }

    public NewsVerticalBean(String type, String title, String time) {
        this.type = type;
        this.title = title;
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }
}
