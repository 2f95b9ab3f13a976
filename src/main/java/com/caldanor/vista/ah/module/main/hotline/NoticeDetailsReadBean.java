package com.caldanor.vista.ah.module.main.hotline;

/**
 * Reply of marking a notice read: {"code", "msg"}.
 */
public class NoticeDetailsReadBean {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
