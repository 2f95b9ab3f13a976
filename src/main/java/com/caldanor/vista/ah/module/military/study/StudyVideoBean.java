/*
 * Holds a parsed study-video reply: a code, a message and a list of DataBean entries, each with a
 * title, cover picture, creation time and visitation count. Fields have getters but no setters,
 * and getData returns null while data is unset.
 */
package com.caldanor.vista.ah.module.military.study;

import java.util.List;

/**
 * List of study videos: {"data": [...]}.
 */
public class StudyVideoBean {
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
        private String title;
        private String coverPictures;
        private String createTime;
        /**
         * An unset visitation reads as 0, since it is a primitive int.
         */
        private int visitation;

        public String getTitle() {
            return title;
        }

        public String getCoverPictures() {
            return coverPictures;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getVisitation() {
            return visitation;
        }
    }
}
