/*
 * Holds a code and a list of preferential applications, each an icon, a name and a redirect
 * address, all strings without setters.
 */
package com.caldanor.vista.ah.module.main.main.home;

import java.util.List;

/**
 * Preferential applications (icon, name, H5 address).
 */
public class MainPreferentBean {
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
        private String appIcon;
        /**
         * redirectUri is the only target field; when it is null, the entry has nothing to open.
         */
        private String redirectUri;

        public String getAppName() {
            return appName;
        }

        public String getAppIcon() {
            return appIcon;
        }

        public String getRedirectUri() {
            return redirectUri;
        }
    }
}
