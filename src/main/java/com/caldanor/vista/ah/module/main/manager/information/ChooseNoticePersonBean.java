/*
 * Maps the organs a notice can be sent to: an envelope with code and msg, and a plain list of
 * DataBean entries each pairing an organId with its display name. Keeping the two together lets a
 * choice made by name still carry its id. Both are null when missing, and every field has a
 * setter.
 */
package com.caldanor.vista.ah.module.main.manager.information;

import java.util.List;

/**
 * Organs a work notice can be sent to.
 */
public class ChooseNoticePersonBean {
    private String code;
    private String msg;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String organId;
        private String organName;

        public String getOrganId() {
            return organId;
        }

        public void setOrganId(String organId) {
            this.organId = organId;
        }

        public String getOrganName() {
            return organName;
        }

        public void setOrganName(String organName) {
            this.organName = organName;
        }
    }
}
