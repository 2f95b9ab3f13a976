package com.caldanor.vista.ah.module.common.bean;

/**
 * Reply of a single file upload: {"code": "200" on success, "msg", "data": the stored file's
 * path}.
 */
public class UpLoadFileSingleBean {

    private String code;
    private String msg;
    private String data;

    public String getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
