/*
 * Maps the subordinate organs of one questionnaire as a plain list; each DataBean gives an organ
 * id and name, an int participant count num and an average score kept as a string. It has the same
 * count and score fields as SatisfactionScoreBean, keyed by organ instead of questionnaire, so the
 * two can share display code. num defaults to 0 and the score to null when missing.
 */
package com.caldanor.vista.ah.module.main.manager.evaluation.bean;

import java.util.List;

/**
 * Subordinate organs of a questionnaire with their participant count and average score.
 */
public class SubordinateOrganBean {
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
        private String organId;
        private String organName;
        private int num;
        private String quesAvgScore;

        public String getOrganId() {
            return organId;
        }

        public void setOrganId(String organId) {
            this.organId = organId;
        }

        public String getOrganName() {
            return organName;
        }

        public void setOrganName(String organName) {
            this.organName = organName;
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
