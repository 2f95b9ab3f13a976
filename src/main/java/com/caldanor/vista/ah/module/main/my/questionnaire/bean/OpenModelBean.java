/*
 * Maps the reply listing questions open to the institution's members: a status code and a list of
 * entries, each pairing the asker's name with the question text. The data is a plain list, so no
 * paging information comes with it.
 */
package com.caldanor.vista.ah.module.main.my.questionnaire.bean;

import java.util.List;

/**
 * Questions open to the institution's members: who asked (applyName) and what.
 */
public class OpenModelBean {
    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String applyName;
        private String content;

        public String getApplyName() {
            return applyName;
        }

        public void setApplyName(String applyName) {
            this.applyName = applyName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
