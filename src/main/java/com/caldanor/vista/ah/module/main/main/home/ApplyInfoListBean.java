/*
 * Holds a reply listing services that can be applied for, each as a name, explanation text, image
 * and web address. No setter or constructor assigns the list or its fields, so each getter may
 * return null.
 */
package com.caldanor.vista.ah.module.main.main.home;

import java.util.List;

/**
 * Services a serviceman can apply for (name, explanation, picture and H5 address).
 */
public class ApplyInfoListBean {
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
        private String applyName;
        private String explain;
        private String img;
        /**
         * url is a plain string; the bean does not check its form.
         */
        private String url;

        public String getApplyName() {
            return applyName;
        }

        public String getExplain() {
            return explain;
        }

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }
    }
}
