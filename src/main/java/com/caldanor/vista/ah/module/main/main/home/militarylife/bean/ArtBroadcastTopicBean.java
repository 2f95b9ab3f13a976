/*
 * Gson target for the topic list used by the online-class screen, which treats code "P00000" with
 * a non-empty data.list as success. Gson fills the private fields directly; there are no setters,
 * and a field missing from the JSON stays null.
 */
package com.caldanor.vista.ah.module.main.main.home.militarylife.bean;

import java.util.List;

/**
 * One page of art topics (projects) with their picture and organisation.
 */
public class ArtBroadcastTopicBean {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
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
            /**
             * The id is text; the fragment passes it on as projectId when a topic is opened.
             */
            private String id;
            private String projectName;
            private String projectImg;
            private String organName;

            public String getId() {
                return id;
            }

            public String getProjectName() {
                return projectName;
            }

            public String getProjectImg() {
                return projectImg;
            }

            public String getOrganName() {
                return organName;
            }
        }
    }
}
