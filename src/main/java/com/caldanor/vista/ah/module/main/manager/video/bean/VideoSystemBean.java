/*
 * A plain holder for one menu tile, filled only through setters because there is no constructor
 * beyond the default.
 */
package com.caldanor.vista.ah.module.main.manager.video.bean;

/**
 * One tile of a manager menu: background drawable, label and the type the click handler switches
 * on.
 */
public class VideoSystemBean {
    /**
     * An int drawable resource id; it is 0 when unset, and no Android resource has id 0.
     */
    private int bg;
    private String name;
    private String type;

    public int getBg() {
        return bg;
    }

    public void setBg(int bg) {
        this.bg = bg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
