/*
 * Holds the parsed step-upload list: a code plus one DataBean per device, giving the device id and
 * its step count.
 */
package com.caldanor.vista.ah.module.main.main.activity.bean;

import java.util.List;

/**
 * Steps already uploaded today by every device of the user (one entry per device).
 */
public class StepUploadListBean {
    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One device's entry; stepNum is an int, so it reads 0 when never assigned.
     */
    public static class DataBean {
        private String deviceId;
        private int stepNum;

        public String getDeviceId() {
            return deviceId;
        }

        public int getStepNum() {
            return stepNum;
        }
    }
}
