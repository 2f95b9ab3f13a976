/*
 * Wraps one page of activities in DataBean with totalPage and currPage; each ListBean is one row
 * of the list, and apart from two counts every field is text. Only the visit count has a setter,
 * so it is the one value the device can change after parsing.
 */
package com.caldanor.vista.ah.module.military.service.recreational.bean;

import java.util.List;

/**
 * Page of activities (文体活动, 扶贫解困, ...): runStatus is the text 未开始 / 进行中 / 已结束; type
 * tells a native activity from a link; deleted "1" marks a removed one.
 */
public class RecreationalActivitiesBean {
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
            private String type;
            private String link;
            private String coverImg;
            private String startTime;
            private String endTime;
            /**
             * Display text, not a code, so compare it by content; RecreationalActivityDetailsBean
             * carries runStatus as an int instead.
             */
            private String runStatus;
            private String organName;
            private String operatorName;
            /**
             * Text, so test it with "1".equals(deleted); a null value is not "1".
             */
            private String deleted;
            private int commonQuantity;
            /**
             * commonQuantity and visitation are ints and read 0 when omitted.
             */
            private int visitation;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getType() {
                return type;
            }

            public String getLink() {
                return link;
            }

            public String getCoverImg() {
                return coverImg;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getRunStatus() {
                return runStatus;
            }

            public String getOrganName() {
                return organName;
            }

            public String getOperatorName() {
                return operatorName;
            }

            public String getDeleted() {
                return deleted;
            }

            public int getCommonQuantity() {
                return commonQuantity;
            }

            public int getVisitation() {
                return visitation;
            }

            /**
             * Lets a caller show a new count at once, e.g. writing 42 over 41; the setter only
             * changes this object.
             */
            public void setVisitation(int visitation) {
                this.visitation = visitation;
            }
        }
    }
}
