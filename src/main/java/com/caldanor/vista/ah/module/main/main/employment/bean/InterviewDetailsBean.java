/*
 * Maps the reply for one interview invitation as code and msg around a single DataBean of
 * read-only string fields.
 */
package com.caldanor.vista.ah.module.main.main.employment.bean;

/**
 * An interview invitation: company, position (and its id), time, place and remark.
 */
public class InterviewDetailsBean {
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
        private String companyName;
        private String position;
        /**
         * positionId is a String, unlike the int id of EmploymentPostListBean rows, so comparing
         * the two needs a conversion.
         */
        private String positionId;
        /**
         * time is kept exactly as sent, and no date parsing happens here.
         */
        private String time;
        private String address;
        private String remark;

        public String getCompanyName() {
            return companyName;
        }

        public String getPosition() {
            return position;
        }

        public String getPositionId() {
            return positionId;
        }

        public String getTime() {
            return time;
        }

        public String getAddress() {
            return address;
        }

        public String getRemark() {
            return remark;
        }
    }
}
