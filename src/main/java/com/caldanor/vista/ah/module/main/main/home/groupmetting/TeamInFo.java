/*
 * Holds a server reply with a status code, a message and a DataBean. The DataBean gives the team's
 * id and name, teamPersonName, personName and the isTeam flag, all as Strings.
 */
package com.caldanor.vista.ah.module.main.main.home.groupmetting;

/**
 * The team of the current user: names of team, leader and members; isTeam "1" means the user leads it.
 */
public class TeamInFo {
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
        private String teamId;
        private String teamName;
        private String teamPersonName;
        private String personName;
        /**
         * A String, so compare it with "1".equals(...), which cannot throw on null, rather than
         * calling equals on the value itself.
         */
        private String isTeam;

        public String getTeamId() {
            return teamId;
        }

        public String getTeamName() {
            return teamName;
        }

        public String getTeamPersonName() {
            return teamPersonName;
        }

        public String getPersonName() {
            return personName;
        }

        public String getIsTeam() {
            return isTeam;
        }
    }
}
