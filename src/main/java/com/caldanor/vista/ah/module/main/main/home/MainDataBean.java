/*
 * Holds the old home data reply: a code, a message and one data object with two lists, banners and
 * news tabs. The nested BannerBean here is a separate type from the top-level home BannerBean,
 * which also has a type, so imports must pick the right one.
 */
package com.caldanor.vista.ah.module.main.main.home;

import java.util.List;

/**
 * Old home page data of index/getDataList: banners and the news tabs.
 */
public class MainDataBean {
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<BannerBean> banner;
        /**
         * Tab order is the list order; each tab is a moduleCode string paired with the moduleName
         * shown to the user.
         */
        private List<NewsTabBean> newsTab;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public List<NewsTabBean> getNewsTab() {
            return newsTab;
        }

        public static class BannerBean {
            private String bannerName;
            private String bannerUrl;
            /**
             * Unlike MainBannerTopBean, these banners carry a link, but there is no setter to
             * change it.
             */
            private String bannerLink;

            public String getBannerName() {
                return bannerName;
            }

            public String getBannerUrl() {
                return bannerUrl;
            }

            public String getBannerLink() {
                return bannerLink;
            }
        }

        public static class NewsTabBean {
            private String moduleCode;
            private String moduleName;

            public String getModuleCode() {
                return moduleCode;
            }

            public String getModuleName() {
                return moduleName;
            }
        }
    }
}
