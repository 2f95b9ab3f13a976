/*
 * Maps the reply for one job fair as code and msg around a single read-only DataBean, and that
 * DataBean carries no id field.
 */
package com.caldanor.vista.ah.module.main.main.employment.bean;

/**
 * Details of a job fair.
 */
public class RecruitmentFairDetailsBean {
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String coverImg;
        /**
         * createTime is a string exactly as sent, and content is kept whole; nothing here parses
         * dates or markup.
         */
        private String createTime;
        /**
         * sponsor and sponsorImg are separate fields, and either one can be null when the reply
         * leaves it out.
         */
        private String sponsor;
        private String sponsorImg;
        private String content;
        private String position;
        private String address;

        public String getTitle() {
            return title;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getSponsor() {
            return sponsor;
        }

        public String getSponsorImg() {
            return sponsorImg;
        }

        public String getContent() {
            return content;
        }

        public String getPosition() {
            return position;
        }

        public String getAddress() {
            return address;
        }
    }
}
