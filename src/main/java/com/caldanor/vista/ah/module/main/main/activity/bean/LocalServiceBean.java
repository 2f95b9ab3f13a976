/*
 * Holds the parsed reply to the local-service query: a code plus one DataBean with the redirect
 * address and access flag, read through getters only, since nothing here assigns the fields.
 */
package com.caldanor.vista.ah.module.main.main.activity.bean;

/**
 * Response of application/index/queryTagForLocalApps: whether the current region has a local
 * service entry, and if so its H5 address and access flag.
 */
public class LocalServiceBean {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Payload of the reply; it may be null when the response carried no data object.
     */
    public static class DataBean {
        private String redirectURL;
        private String appAccess;

        public String getRedirectURL() {
            return redirectURL;
        }

        public String getAppAccess() {
            return appAccess;
        }
    }
}
