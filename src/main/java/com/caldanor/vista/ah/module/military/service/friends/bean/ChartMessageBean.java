/*
 * Every field is a String, stateCount included, so counts and times arrive as text and must be
 * parsed by whoever needs numbers. Only state has a setter, so the read flag is the one value the
 * device can change after parsing.
 */
package com.caldanor.vista.ah.module.military.service.friends.bean;

import com.caldanor.vista.ah.R;

/**
 * One comrade message. setUser / setName / setImg are the sender, getUser / getName / getImg the
 * receiver; state "0" = unread (stateCount unread messages in the conversation); organ is the
 * sender's institution. imageInt is the picture shown when there is no avatar.
 */
public class ChartMessageBean {
    private String id;
    private String content;
    private String createTime;
    private String setUser;
    private String setName;
    private String setImg;
    private String getUser;
    private String getName;
    private String getImg;
    private String organ;
    private String state;
    private String stateCount;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getSetUser() {
        return setUser;
    }

    public String getSetName() {
        return setName;
    }

    public String getSetImg() {
        return setImg;
    }

    public String getGetUser() {
        return getUser;
    }

    public String getGetName() {
        return getName;
    }

    public String getGetImg() {
        return getImg;
    }

    public String getOrgan() {
        return organ;
    }

    public String getState() {
        return state;
    }

    /**
     * Changing state does not touch stateCount, so a caller that clears the unread flag must
     * handle the count separately.
     */
    public void setState(String state) {
        this.state = state;
    }

    public String getStateCount() {
        return stateCount;
    }

    /**
     * Backed by no field: always returns the default header drawable, whatever the message holds.
     */
    public int getImageInt() {
        return R.drawable.icon_default_header;
    }
}
