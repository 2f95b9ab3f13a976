/*
 * Gson target for one page of videos, used by the online-class screen. The fragment treats code
 * "P00000" with a non-empty data.list as success. It compares currPage with totalPage to decide
 * whether more pages exist. Gson fills the private fields directly, and only getters are provided.
 */
package com.caldanor.vista.ah.module.main.main.home.militaryservice.enjoy;

import java.util.List;

/**
 * One page of art shows / online classes (videos).
 */
public class ArtShowBean {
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
         * As primitive ints, totalPage and currPage both read 0 when missing. A missing pair
         * therefore compares equal, and the fragment turns load-more off.
         */
        private int totalPage;
        private int currPage;
        private List<ListBean> list;

        public int getTotalPage() {
            return totalPage;
        }

        public int getCurrPage() {
            return currPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String id;
            private String title;
            private String imageUrl;
            private String videoUrl;
            private String source;
            private String publishTime;
            /**
             * Kept as a string; the fragment forwards it as text to the detail screen.
             */
            private String deleted;
            /**
             * Reads 0 when the JSON lacks the field.
             */
            private int isTop;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public String getSource() {
                return source;
            }

            public String getPublishTime() {
                return publishTime;
            }

            public String getDeleted() {
                return deleted;
            }

            public int getIsTop() {
                return isTop;
            }
        }
    }
}
