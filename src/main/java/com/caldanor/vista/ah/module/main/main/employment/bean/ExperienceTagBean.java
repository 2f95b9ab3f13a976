/*
 * Maps the tag reply as code and msg around a plain list of id and name pairs, with no paging; all
 * fields are read-only and are null when the reply leaves them out.
 */
package com.caldanor.vista.ah.module.main.main.employment.bean;

import java.util.List;

/**
 * Tags of the experience posts (employment/share/queryTags): {"code", "msg", "data": [{"id", "name"}]}.
 */
public class ExperienceTagBean {
    private String code;
    private String msg;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
