/*
 * Groups four kinds of home application entries as types nested under DataBean; neither the outer
 * class nor DataBean has fields, so only the nested types hold data. HometopBean, HomemidBean and
 * PreferentialBean hold the same name and icon strings but are separate classes, so one cannot be
 * passed where another is expected.
 */
package com.caldanor.vista.ah.module.main.main.home;

/**
 * Home application groups: the top tabs, the middle menu, the preferential entries and the hot
 * groups with their applications.
 */
public class MainFragmentBean {
    public static class DataBean {
        public static class HometopBean {
            private String appName;
            private String appIcon;

            public String getAppName() {
                return appName;
            }

            public String getAppIcon() {
                return appIcon;
            }
        }

        public static class HomemidBean {
            private String appName;
            private String appIcon;

            public String getAppName() {
                return appName;
            }

            public String getAppIcon() {
                return appIcon;
            }
        }

        public static class PreferentialBean {
            private String appName;
            private String appIcon;

            public String getAppName() {
                return appName;
            }

            public String getAppIcon() {
                return appIcon;
            }
        }

        /**
         * HotBean itself has no fields; only its nested AppListBean carries data.
         */
        public static class HotBean {
            /**
             * The same name and icon pair as the other groups, again without setters.
             */
            public static class AppListBean {
                private String appName;
                private String appIcon;

                public String getAppName() {
                    return appName;
                }

                public String getAppIcon() {
                    return appIcon;
                }
            }
        }
    }
}
