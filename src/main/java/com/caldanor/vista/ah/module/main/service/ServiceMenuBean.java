/*
 * Holds the service-menu reply. Nothing in the class sets its fields, so parsing the reply fills
 * them and the getters only read them: the code, the message and the list of service entries.
 */
package com.caldanor.vista.ah.module.main.service;

import com.caldanor.vista.ah.module.main.main.more.bean.MoreItemBean;
import java.util.List;

/**
 * A list of service entries (department or area services of the region): {"code", "msg", "data": [MoreItemBean]}.
 */
public class ServiceMenuBean {
    private String code;
    private String msg;
    private List<MoreItemBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<MoreItemBean> getData() {
        return data;
    }
}
