/*
 * Carries one page of the user's own activity list: a reply code and message, then page counters
 * and the entries of that page. Entries mix two kinds, activities and questionnaires, and type
 * alone decides which kind an entry is. All members are plain fields with accessors and no logic,
 * so every check on the values is left to the caller.
 */
package com.caldanor.vista.ah.module.main.my.aty.bean;

import java.util.List;

/**
 * One page of my activities. type "join" or "poverty" is an activity, anything else a
 * questionnaire opened at link.
 */
public class MyAtyBean {
    private String code;
    private String msg;
    /**
     * Stays null until set; a caller checks it before reading the page.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Page counters are ints, so a value never set reads as 0 rather than null.
         */
        private int currPage;
        private int totalPage;
        /**
         * Null when unset, which differs from an empty page; a caller checks both before
         * iterating.
         */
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

        public static class ListBean {
            /**
             * Identifier kept as text; nothing here parses it.
             */
            private String id;
            /**
             * Compared as text against "join" and "poverty", so case and spacing must match
             * exactly for an entry to count as an activity.
             */
            private String type;
            private String title;
            private String coverImg;
            private String startTime;
            private String endTime;
            /**
             * Running state as raw text; this bean does not interpret its values.
             */
            private String runStatus;
            private String organName;
            private String visitation;
            /**
             * Only meaningful for the questionnaire kind, which opens at this address.
             */
            private String link;
            /**
             * Deletion flag held as text rather than a boolean, so a caller compares the exact
             * string.
             */
            private String deleted;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getCoverImg() {
                return coverImg;
            }

            public void setCoverImg(String coverImg) {
                this.coverImg = coverImg;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public String getRunStatus() {
                return runStatus;
            }

            public void setRunStatus(String runStatus) {
                this.runStatus = runStatus;
            }

            public String getOrganName() {
                return organName;
            }

            public void setOrganName(String organName) {
                this.organName = organName;
            }

            public String getVisitation() {
                return visitation;
            }

            public void setVisitation(String visitation) {
                this.visitation = visitation;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public String getDeleted() {
                return deleted;
            }

            public void setDeleted(String deleted) {
                this.deleted = deleted;
            }
        }
    }
}
