/*
 * Holds one page of questionnaires as parsed from the reply. DataBean carries the paging numbers
 * and the rows. ListBean holds one questionnaire with its page url, cover, time window and counts.
 * Only visitation can change after parsing.
 */
package com.caldanor.vista.ah.module.main.service.questionnaire;

import java.util.List;

/**
 * Page of questionnaires (QuestionnaireListActivity); runStatus is the text 未开始 / 进行中 / 已结束.
 * Not the same reply as my.questionnaire.bean.QuestionnaireBean (one feedback with its reply, data
 * being an object there), so the two cannot share a class.
 */
public class QuestionnaireBean {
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
         * Paging numbers as the server sends them; currPage equal to totalPage marks the last
         * page.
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
            private String title;
            private String url;
            private String coverImg;
            private String source;
            private String startTime;
            private String endTime;
            /**
             * A text, unlike the numeric runStatus of ActivityDetailsBean, so it is compared as a
             * string, not with 1, 2 or 3.
             */
            private String runStatus;
            /**
             * Plain int counts, read without any null check.
             */
            private int commonQuantity;
            private int visitation;

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public String getCoverImg() {
                return coverImg;
            }

            public String getSource() {
                return source;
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

            public int getCommonQuantity() {
                return commonQuantity;
            }

            public int getVisitation() {
                return visitation;
            }

            /**
             * The only setter; it lets a screen update a row's shown read count in place.
             */
            public void setVisitation(int visitation) {
                this.visitation = visitation;
            }
        }
    }
}
