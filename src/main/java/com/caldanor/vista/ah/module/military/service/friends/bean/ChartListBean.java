/*
 * Wraps a flat list of ChartMessageBean under data, with no paging counters; data is null when the
 * reply has no array.
 */
package com.caldanor.vista.ah.module.military.service.friends.bean;

import java.util.List;

/**
 * The latest message of each conversation: {"data": [ChartMessageBean]}.
 */
public class ChartListBean {
    private String code;
    private String msg;
    private List<ChartMessageBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ChartMessageBean> getData() {
        return data;
    }
}
