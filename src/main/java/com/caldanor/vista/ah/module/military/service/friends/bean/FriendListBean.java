/*
 * Wraps the search result as a flat list of FriendBean under data, with no paging counters; null
 * when the reply carries no array.
 */
package com.caldanor.vista.ah.module.military.service.friends.bean;

import java.util.List;

/**
 * Comrades found by the search: {"data": [FriendBean]}.
 */
public class FriendListBean {
    private String code;
    private String msg;
    private List<FriendBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<FriendBean> getData() {
        return data;
    }
}
