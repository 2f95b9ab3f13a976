package com.caldanor.vista.ah.module.main.hotline;

/**
 * One row of the key-notice list (NewsListActivity): title, source, time, text and whether it was read.
 */
public class NewsListBean {
    private String title;
    private String strSource;
    private String time;
    private String content;
    private boolean read;

    public NewsListBean() {
    }

    public NewsListBean(String title, String strSource, String time, String content, boolean read) {
        this.title = title;
        this.strSource = strSource;
        this.time = time;
        this.content = content;
        this.read = read;
    }

    public String getTitle() {
        return title;
    }

    public String getStrSource() {
        return strSource;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public boolean isRead() {
        return read;
    }
}
