/*
 * Maps the list of education levels as code and msg around plain code and value entries. The
 * entries have the same shape as those of QueryByTypeBean but, unlike them, have setters, so they
 * can be made or changed on the device. The two classes are still distinct types and cannot be
 * swapped.
 */
package com.caldanor.vista.ah.module.main.main.employment.bean;

import java.util.List;

/**
 * Education levels (employment/support/getEdu): {"data": [{"code", "value"}]}.
 */
public class ResumeEducationBean {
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
        private String code;
        private String value;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
