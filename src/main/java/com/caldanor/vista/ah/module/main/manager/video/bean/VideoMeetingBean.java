/*
 * Holds a status code and a plain list of meetings under data, each row with a conference id, a
 * text content and createTime. All three row fields are strings exactly as set; createTime is not
 * parsed here, so any date handling is left to the caller.
 */
package com.caldanor.vista.ah.module.main.manager.video.bean;

import java.util.List;

/**
 * Video meetings in progress.
 */
public class VideoMeetingBean {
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
        /**
         * Kept as a String even if it holds digits, so compare it with equals rather than ==.
         */
        private String conferenceId;
        private String content;
        private String createTime;

        public String getConferenceId() {
            return conferenceId;
        }

        public void setConferenceId(String conferenceId) {
            this.conferenceId = conferenceId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
