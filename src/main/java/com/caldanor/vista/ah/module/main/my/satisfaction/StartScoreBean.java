/*
 * Holds one star's lit state and the score text it stands for, both set when the star is created.
 */
package com.caldanor.vista.ah.module.main.my.satisfaction;

/**
 * One star of the score row: whether it is lit and the score text it stands for.
 */
public class StartScoreBean {
    private boolean checked;
    private String score;

    /**
     * There is no no-argument constructor, so every star is created with both values given.
     */
    public StartScoreBean(boolean checked, String score) {
        this.checked = checked;
        this.score = score;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
