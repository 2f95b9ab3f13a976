/*
 * Maps a reply whose data is a plain list of applications rather than a paged object. Each
 * DataBean gives the name, description, icon and the redirect uri to open, and getData is null
 * when the reply lacks a data key.
 */
package com.caldanor.vista.ah.module.main.main.home.socialservice;

import java.util.List;

/**
 * Social service applications.
 */
public class SocialServiceBean {
    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String appName;
        private String appDesc;
        private String appIcon;
        private String redirectUri;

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
    }
}
