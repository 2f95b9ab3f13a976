package com.caldanor.vista.ah.module.main.hotline;

import java.io.Serializable;
import java.util.List;

/**
 * Unread count of each message type (application/message/messageListByType without a type):
 * {"code", "msg", "data": [{"skipType", "number"}]}. The rows are also kept on the device
 * (NoticeDeleteStatusBean) as the set of types the user has not dismissed.
 */
public class MessageNumBean {
    private String code;
    private String msg;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String skipType;
        private int number;

        public DataBean() {
        }

        public DataBean(String skipType, int number) {
            this.skipType = skipType;
            this.number = number;
        }

        public String getSkipType() {
            return skipType;
        }

        public int getNumber() {
            return number;
        }
    }
}
