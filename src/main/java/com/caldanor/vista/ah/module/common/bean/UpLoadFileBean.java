package com.caldanor.vista.ah.module.common.bean;

import java.util.List;

/**
 * Reply of a file upload: {"code": "200" on success, "msg", "data": [the stored file's path, one
 * per file sent]}.
 */
public class UpLoadFileBean {

    private String code;
    private String msg;
    private List<String> data;

    public String getCode() {
        return code;
    }

    public List<String> getData() {
        return data;
    }
}
