/*
 * Holds a status code and a single visit record in DataBean rather than a list, so one response
 * describes one call. Every field is a string as set. The start and end times and the duration
 * text are neither parsed nor checked against each other.
 */
package com.caldanor.vista.ah.module.main.manager.visiting;

/**
 * A video home visit: who was visited, when the call started and ended and how long it lasted.
 */
public class VideoVisitingBean {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String idCard;
        private String cadreName;
        private String visitStartTime;
        private String visitEndTime;
        /**
         * Text for the length of the call, separate from the two times; nothing here derives it
         * from visitStartTime and visitEndTime, so the three can disagree if set separately.
         */
        private String callTimeDesc;

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public String getCadreName() {
            return cadreName;
        }

        public void setCadreName(String cadreName) {
            this.cadreName = cadreName;
        }

        public String getVisitStartTime() {
            return visitStartTime;
        }

        public void setVisitStartTime(String visitStartTime) {
            this.visitStartTime = visitStartTime;
        }

        public String getVisitEndTime() {
            return visitEndTime;
        }

        public void setVisitEndTime(String visitEndTime) {
            this.visitEndTime = visitEndTime;
        }

        public String getCallTimeDesc() {
            return callTimeDesc;
        }

        public void setCallTimeDesc(String callTimeDesc) {
            this.callTimeDesc = callTimeDesc;
        }
    }
}
