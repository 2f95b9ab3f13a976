package com.caldanor.vista.ah.module.main;

/**
 * Reply of "mark all messages read": {"code", "msg"}.
 */
public class MsgCountBean {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }
}
