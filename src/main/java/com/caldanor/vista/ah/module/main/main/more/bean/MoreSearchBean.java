/*
 * Maps the search reply, whose data is an object holding one list named query rather than a bare
 * list. Each QueryBean gives an application's name, icon, type and redirect uri. getData or
 * getQuery is null when that level is missing, so callers must check both before iterating.
 */
package com.caldanor.vista.ah.module.main.main.more.bean;

import java.util.List;

/**
 * Applications found by the "more" search.
 */
public class MoreSearchBean {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<QueryBean> query;

        public List<QueryBean> getQuery() {
            return query;
        }

        public static class QueryBean {
            private String appName;
            private String appIcon;
            private String appType;
            private String redirectUri;

            public String getAppName() {
                return appName;
            }

            public String getAppIcon() {
                return appIcon;
            }

            public String getAppType() {
                return appType;
            }

            public String getRedirectUri() {
                return redirectUri;
            }
        }
    }
}
