/*
 * Maps the score statistics of one organ as a plain list, one DataBean per questionnaire item with
 * its title and the maximum, minimum and average appraisal score. The scores are strings, not
 * numbers, so any sorting or arithmetic needs parsing first, and a missing score stays null rather
 * than 0. Getters and setters allow the list to be built or edited in code.
 */
package com.caldanor.vista.ah.module.main.manager.evaluation.bean;

import java.util.List;

/**
 * Score statistics of one organ per questionnaire item (maximum, minimum and average appraisal
 * score).
 */
public class OrganScoreBean {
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
        private String title;
        private String apprMaxScore;
        private String apprMinScore;
        private String apprAvgScore;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getApprMaxScore() {
            return apprMaxScore;
        }

        public void setApprMaxScore(String apprMaxScore) {
            this.apprMaxScore = apprMaxScore;
        }

        public String getApprMinScore() {
            return apprMinScore;
        }

        public void setApprMinScore(String apprMinScore) {
            this.apprMinScore = apprMinScore;
        }

        public String getApprAvgScore() {
            return apprAvgScore;
        }

        public void setApprAvgScore(String apprAvgScore) {
            this.apprAvgScore = apprAvgScore;
        }
    }
}
