/*
 * Maps the banner reply as code and msg around a DataBean whose only content is a list of rows,
 * with no paging counters. Each row pairs a picture url with a link, both strings and null when
 * missing. A missing list is null rather than empty.
 */
package com.caldanor.vista.ah.module.main.main.entrepreneurial.bean;

import java.util.List;

/**
 * Banners of the entrepreneurship screen: picture url and the link it opens.
 */
public class EntrepreneurialBannerBean {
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
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String bannerUrl;
            private String bannerLink;

            public String getBannerUrl() {
                return bannerUrl;
            }

            public String getBannerLink() {
                return bannerLink;
            }
        }
    }
}
