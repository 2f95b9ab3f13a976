/*
 * Holds a status code and a plain list of roll-call rows: the person called, their organ, and the
 * status and formatTime strings.
 */
package com.caldanor.vista.ah.module.main.manager.video.bean;

import java.util.List;

/**
 * Video roll call records; status "0" means the call was not answered.
 */
public class VideoRollBean {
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
        private String name;
        private String organName;
        /**
         * A String, so test it with "0".equals(status); any other value, including null, does not
         * match the unanswered code.
         */
        private String status;
        /**
         * Stored as text; nothing here parses it.
         */
        private String formatTime;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOrganName() {
            return organName;
        }

        public void setOrganName(String organName) {
            this.organName = organName;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getFormatTime() {
            return formatTime;
        }

        public void setFormatTime(String formatTime) {
            this.formatTime = formatTime;
        }
    }
}
