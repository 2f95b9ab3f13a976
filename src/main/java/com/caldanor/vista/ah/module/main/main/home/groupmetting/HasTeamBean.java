/*
 * Holds a server reply with a status code and a DataBean whose single flag tells whether the user
 * is in a team.
 */
package com.caldanor.vista.ah.module.main.main.home.groupmetting;

/**
 * Whether the current user belongs to a team.
 */
public class HasTeamBean {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A primitive boolean, so it reads false when it was never filled in.
         */
        private boolean hasTeam;

        public boolean isHasTeam() {
            return hasTeam;
        }
    }
}
