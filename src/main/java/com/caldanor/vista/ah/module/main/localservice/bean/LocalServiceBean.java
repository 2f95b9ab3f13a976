package com.caldanor.vista.ah.module.main.localservice.bean;

import java.util.List;

/**
 * The local (regional) apps of application/index/queryLocalApps: {"code", "msg", "data": [...]}.
 * isAuth "0": the user has not yet granted the app access (a consent dialog shows message first),
 * "1": granted. Not the same reply as main.main.activity.bean.LocalServiceBean
 * (queryTagForLocalApps, whose data is one object), so the two cannot share a class.
 */
public class LocalServiceBean {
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

    public static class DataBean {
        private String appId;
        private String appName;
        private String appDesc;
        private String appIcon;
        private String redirectUri;
        private String isAuth;
        private String message;

        public String getAppId() {
            return appId;
        }

        public String getAppName() {
            return appName;
        }

        public String getAppDesc() {
            return appDesc;
        }

        public String getAppIcon() {
            return appIcon;
        }

        public String getRedirectUri() {
            return redirectUri;
        }

        public String getIsAuth() {
            return isAuth;
        }

        public String getMessage() {
            return message;
        }
    }
}
