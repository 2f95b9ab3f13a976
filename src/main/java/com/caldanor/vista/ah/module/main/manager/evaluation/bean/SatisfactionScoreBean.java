/*
 * Maps a plain list of questionnaires, each with an id, a name, an int participant count num and
 * an average score kept as a string. num is 0 when the key is missing, but the average stays null,
 * so a screen must check it before parsing. Every field has a setter.
 */
package com.caldanor.vista.ah.module.main.manager.evaluation.bean;

import java.util.List;

/**
 * Satisfaction questionnaires with their participant count and average score.
 */
public class SatisfactionScoreBean {
    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private int num;
        /**
         * quesAvgScore has the same string form as in SubordinateOrganBean.
         */
        private String quesAvgScore;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getQuesAvgScore() {
            return quesAvgScore;
        }

        public void setQuesAvgScore(String quesAvgScore) {
            this.quesAvgScore = quesAvgScore;
        }
    }
}
