/*
 * Holds four rankings of organs in one response, each a separate list of rows that pair an organ
 * name with one measure. DataBean groups them under cadreCount, authCount, authRate and
 * noMilitaryCount. Each group has its own ListBean type, so the four lists are not interchangeable
 * even though every row has organName. No sorting happens here: rank order is the order in which
 * the rows were set, and any group or list is null if it was never set.
 */
package com.caldanor.vista.ah.module.main.manager.netpower;

import java.util.List;

/**
 * Organ rankings: by cadre count, certified count, certification rate and count of people who are
 * not retired servicemen.
 */
public class OrganCadreRankBean {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The cadre ranking; its rows carry their count in jxgbNum.
         */
        private CadreCountBean cadreCount;
        private AuthCountBean authCount;
        /**
         * Its rows use a boxed Double, so a missing rate stays null instead of 0.0, unlike the int
         * measures in the other three groups.
         */
        private AuthRateBean authRate;
        /**
         * Its rows carry their count in dgwjjNum.
         */
        private NoMilitaryCountBean noMilitaryCount;

        public CadreCountBean getCadreCount() {
            return cadreCount;
        }

        public void setCadreCount(CadreCountBean cadreCount) {
            this.cadreCount = cadreCount;
        }

        public AuthCountBean getAuthCount() {
            return authCount;
        }

        public void setAuthCount(AuthCountBean authCount) {
            this.authCount = authCount;
        }

        public AuthRateBean getAuthRate() {
            return authRate;
        }

        public void setAuthRate(AuthRateBean authRate) {
            this.authRate = authRate;
        }

        public NoMilitaryCountBean getNoMilitaryCount() {
            return noMilitaryCount;
        }

        public void setNoMilitaryCount(NoMilitaryCountBean noMilitaryCount) {
            this.noMilitaryCount = noMilitaryCount;
        }

        /**
         * Each ranking group holds only its list, with no total or paging fields.
         */
        public static class CadreCountBean {
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public static class ListBean {
                private String organName;
                /**
                 * An int, so an unset value reads 0 and a caller cannot tell an absent count from
                 * a real zero.
                 */
                private int jxgbNum;

                public String getOrganName() {
                    return organName;
                }

                public void setOrganName(String organName) {
                    this.organName = organName;
                }

                public int getJxgbNum() {
                    return jxgbNum;
                }

                public void setJxgbNum(int jxgbNum) {
                    this.jxgbNum = jxgbNum;
                }
            }
        }

        public static class AuthCountBean {
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * Same shape as the cadre rows, but the measure is named count.
             */
            public static class ListBean {
                private String organName;
                /**
                 * Certified count for this organ; an int that defaults to 0.
                 */
                private int count;

                public String getOrganName() {
                    return organName;
                }

                public void setOrganName(String organName) {
                    this.organName = organName;
                }

                public int getCount() {
                    return count;
                }

                public void setCount(int count) {
                    this.count = count;
                }
            }
        }

        public static class AuthRateBean {
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public static class ListBean {
                private String organName;
                /**
                 * getAuthRate can return null, so unboxing it as in double r = row.getAuthRate()
                 * throws NullPointerException when the rate was never set.
                 */
                private Double authRate;

                public String getOrganName() {
                    return organName;
                }

                public void setOrganName(String organName) {
                    this.organName = organName;
                }

                public Double getAuthRate() {
                    return authRate;
                }

                public void setAuthRate(Double authRate) {
                    this.authRate = authRate;
                }
            }
        }

        public static class NoMilitaryCountBean {
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public static class ListBean {
                private String organName;
                /**
                 * Same int default as jxgbNum: 0 when unset.
                 */
                private int dgwjjNum;

                public String getOrganName() {
                    return organName;
                }

                public void setOrganName(String organName) {
                    this.organName = organName;
                }

                public int getDgwjjNum() {
                    return dgwjjNum;
                }

                public void setDgwjjNum(int dgwjjNum) {
                    this.dgwjjNum = dgwjjNum;
                }
            }
        }
    }
}
