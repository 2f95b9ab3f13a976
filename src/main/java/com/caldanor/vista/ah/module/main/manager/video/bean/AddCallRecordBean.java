/*
 * Carries one boolean result of a finished call; the no-argument constructor leaves success false,
 * which reads as unanswered until setSuccess(true) is called.
 */
package com.caldanor.vista.ah.module.main.manager.video.bean;

/**
 * EventBus event posted when a roll call ends; success tells whether the call was answered.
 */
public class AddCallRecordBean {
    private boolean success;

    public AddCallRecordBean() {
    }

    public AddCallRecordBean(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
