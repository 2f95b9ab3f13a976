/*
 * Holds a server reply with a status code and a list of teams. Each team has a name and its
 * members, and each member has a user id, a name and a leader value.
 */
package com.caldanor.vista.ah.module.main.main.home.groupmetting;

import java.util.List;

/**
 * Teams with their members (militaryTeamCadreVo), for picking meeting participants.
 */
public class TeamPersionUpdateBean {
    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String teamName;
        private List<MilitaryTeamCadreVoBean> militaryTeamCadreVo;

        public String getTeamName() {
            return teamName;
        }

        public List<MilitaryTeamCadreVoBean> getMilitaryTeamCadreVo() {
            return militaryTeamCadreVo;
        }

        public static class MilitaryTeamCadreVoBean {
            /**
             * userId is the only key a member carries here, while PersonBean equality uses
             * PersonBean's own id field.
             */
            private String userId;
            private String personName;
            /**
             * A String as sent; nothing here interprets its value.
             */
            private String leader;

            public String getUserId() {
                return userId;
            }

            public String getPersonName() {
                return personName;
            }

            public String getLeader() {
                return leader;
            }
        }
    }
}
