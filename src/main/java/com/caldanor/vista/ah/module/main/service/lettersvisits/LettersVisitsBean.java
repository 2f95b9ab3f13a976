/*
 * Gson target for the progress-list response. The activity compares code to decide success, does
 * not read msg, and copies the data rows into its list. Gson fills the fields by reflection, using
 * the field names as they stand, so each name must match its JSON key exactly, including the
 * upper-case row keys.
 */
package com.caldanor.vista.ah.module.main.service.lettersvisits;

import java.util.List;

public class LettersVisitsBean {

    private String code;
    private String msg;
    /**
     * This is null when the body has no data key; the activity checks for null before copying
     * rows.
     */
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

    /**
     * One row of the list. The adapter shows only REG_MAIN_APPEAL, ACCEPT_LETTER_DATE and
     * ACCEPT_STATE; the other fields are parsed and kept.
     */
    public static class DataBean {

        private String REG_MAIN_APPEAL;
        private String REG_LETTER_ID;
        private String ACCEPT_LETTER_DATE;
        /**
         * The int fields stay 0 when their key is absent. A fractional or non-numeric value makes
         * Gson throw a JsonParseException subclass, which the activity catches and then drops the
         * response.
         */
        private int RESULT_COUNT;
        private int DATE_SHORT;
        private int RN;
        private String DATA_TYPE;
        private String ORGAN_NAME;
        private String ACCEPT_ID;
        private String ACCEPT_STATE;
        private int RNUM;


        public int getRNUM() {
            return RNUM;
        }

        public void setRNUM(int RNUM) {
            this.RNUM = RNUM;
        }

        public String getREG_MAIN_APPEAL() {
            return REG_MAIN_APPEAL;
        }

        public void setREG_MAIN_APPEAL(String REG_MAIN_APPEAL) {
            this.REG_MAIN_APPEAL = REG_MAIN_APPEAL;
        }

        public String getACCEPT_STATE() {
            return ACCEPT_STATE;
        }

        public void setACCEPT_STATE(String ACCEPT_STATE) {
            this.ACCEPT_STATE = ACCEPT_STATE;
        }

        public String getREG_LETTER_ID() {
            return REG_LETTER_ID;
        }

        public void setREG_LETTER_ID(String REG_LETTER_ID) {
            this.REG_LETTER_ID = REG_LETTER_ID;
        }

        public String getACCEPT_LETTER_DATE() {
            return ACCEPT_LETTER_DATE;
        }

        public void setACCEPT_LETTER_DATE(String ACCEPT_LETTER_DATE) {
            this.ACCEPT_LETTER_DATE = ACCEPT_LETTER_DATE;
        }

        public int getRESULT_COUNT() {
            return RESULT_COUNT;
        }

        public void setRESULT_COUNT(int RESULT_COUNT) {
            this.RESULT_COUNT = RESULT_COUNT;
        }

        public int getDATE_SHORT() {
            return DATE_SHORT;
        }

        public void setDATE_SHORT(int DATE_SHORT) {
            this.DATE_SHORT = DATE_SHORT;
        }

        public int getRN() {
            return RN;
        }

        public void setRN(int RN) {
            this.RN = RN;
        }

        public String getDATA_TYPE() {
            return DATA_TYPE;
        }

        public void setDATA_TYPE(String DATA_TYPE) {
            this.DATA_TYPE = DATA_TYPE;
        }

        public String getORGAN_NAME() {
            return ORGAN_NAME;
        }

        public void setORGAN_NAME(String ORGAN_NAME) {
            this.ORGAN_NAME = ORGAN_NAME;
        }

        public String getACCEPT_ID() {
            return ACCEPT_ID;
        }

        public void setACCEPT_ID(String ACCEPT_ID) {
            this.ACCEPT_ID = ACCEPT_ID;
        }
    }
}
