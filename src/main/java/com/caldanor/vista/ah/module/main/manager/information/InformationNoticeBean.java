/*
 * Maps one page of work notices: the envelope holds code, DataBean holds currPage and totalPage
 * for paging plus the rows, and each ListBean is one notice. InformationNoticeListAdapter reads
 * these rows to draw the list, showing the organ only for received notices and only the first
 * picture from imgUrls. All fields have setters, so pages can be merged or rows changed in code.
 */
package com.caldanor.vista.ah.module.main.manager.information;

import java.util.List;

/**
 * One page of work notices (received or sent).
 */
public class InformationNoticeBean {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * currPage and totalPage are 0 when the reply has no data for them.
         */
        private int currPage;
        private int totalPage;
        private List<ListBean> list;

        public int getCurrPage() {
            return currPage;
        }

        public void setCurrPage(int currPage) {
            this.currPage = currPage;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One notice: title, content, pictures (urls separated by commas, as the publish screen
         * sends them), sending organ, time, read count; the detail is the H5 page h5Url.
         */
        public static class ListBean {
            private String title;
            private String content;
            /**
             * imgUrls holds all picture urls in one string, for example "a.jpg,b.jpg"; the list
             * row splits on commas and shows only "a.jpg".
             */
            private String imgUrls;
            private String organName;
            private String createTime;
            /**
             * visitation is the read count the row prints after its label; it is 0 when missing.
             */
            private int visitation;
            /**
             * h5Url is read by whatever opens the detail; the list adapter itself does not use it.
             */
            private String h5Url;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getImgUrls() {
                return imgUrls;
            }

            public void setImgUrls(String imgUrls) {
                this.imgUrls = imgUrls;
            }

            public String getOrganName() {
                return organName;
            }

            public void setOrganName(String organName) {
                this.organName = organName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public int getVisitation() {
                return visitation;
            }

            public void setVisitation(int visitation) {
                // Changes only the in-memory row, so a screen can show a new count without a
                // reload.
                this.visitation = visitation;
            }

            public String getH5Url() {
                return h5Url;
            }

            public void setH5Url(String h5Url) {
                this.h5Url = h5Url;
            }
        }
    }
}
