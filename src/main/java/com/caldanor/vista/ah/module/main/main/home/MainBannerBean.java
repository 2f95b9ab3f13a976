/*
 * Holds a reply with a code, a message and one data object that wraps a region's banner list; each
 * banner has a name, a picture string and a link. Only bannerLink has a setter, so a caller can
 * rewrite the link of a parsed banner before it is opened.
 */
package com.caldanor.vista.ah.module.main.main.home;

import java.util.List;

/**
 * Banners of a region for the policy news lists.
 */
public class MainBannerBean {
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
        /**
         * May be null when the reply held no list; the getter does not substitute an empty list.
         */
        private List<RegionBannnerListBean> regionBannnerList;

        public List<RegionBannnerListBean> getRegionBannnerList() {
            return regionBannnerList;
        }

        public static class RegionBannnerListBean {
            private String bannerName;
            private String bannerUrl;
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

            /**
             * The only field in the whole reply that can be changed after parsing.
             */
            public void setBannerLink(String bannerLink) {
                this.bannerLink = bannerLink;
            }
        }
    }
}
