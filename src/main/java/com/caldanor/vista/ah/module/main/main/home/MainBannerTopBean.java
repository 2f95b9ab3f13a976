/*
 * Holds a code and a data object that wraps a region's banner list. Each banner carries only a
 * name and a picture string with no link, so these banners have no target in this data.
 */
package com.caldanor.vista.ah.module.main.main.home;

import java.util.List;

/**
 * Banners of a region shown at the top of the service information and "me" pages.
 */
public class MainBannerTopBean {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * getRegionBannerList returns null when no list is present.
         */
        private List<RegionBannerListBean> regionBannerList;

        public List<RegionBannerListBean> getRegionBannerList() {
            return regionBannerList;
        }

        public static class RegionBannerListBean {
            private String bannerName;
            private String bannerUrl;

            public String getBannerName() {
                return bannerName;
            }

            public String getBannerUrl() {
                return bannerUrl;
            }
        }
    }
}
