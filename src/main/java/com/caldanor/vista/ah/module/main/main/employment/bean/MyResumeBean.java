/*
 * Maps the full resume reply as code and msg around a DataBean. That DataBean holds the
 * single-value fields of the resume and seven lists, one for each kind of repeated entry, each
 * with its own row class. No class has setters, so edits are not made through these objects. Every
 * row class follows the same pattern of an int id, its own text fields and an empty flag. Missing
 * values keep Java defaults, so a list absent from the reply is null rather than empty, and
 * callers must check for null before they iterate.
 */
package com.caldanor.vista.ah.module.main.main.employment.bean;

import java.util.List;

/**
 * The user's resume (employment/resume/...): base data, job wishes and the lists of work
 * experience (list), education (edus), projects, trainings, languages, skills and credentials.
 * Levels of languages and skills are "0" 一般, "1" 良好, "2" 熟练, "3" 精通. A row whose empty flag is
 * set holds nothing yet and opens an empty form.
 */
public class MyResumeBean {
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
        private String name;
        private String sex;
        /**
         * age and workYear are ints that read 0 when missing. Nothing here derives them from
         * birthDate or joinWorkDate, so each pair can disagree.
         */
        private int age;
        private String birthDate;
        private int workYear;
        private String joinWorkDate;
        private String photoUrl;
        private String phone;
        private String email;
        /**
         * school, education, eduNature and profession are single values held next to the edus
         * list, and nothing here ties them to any row of that list.
         */
        private String school;
        private String education;
        private String eduNature;
        private String profession;
        /**
         * eduStartYear and eduEndYear are strings, so ordering them, or checking that the start
         * comes before the end, is left to callers.
         */
        private String eduStartYear;
        private String eduEndYear;
        /**
         * Each shown text sits beside its code or id as a separate string, as with expectIndustry
         * and expectIndustryCode, cantName and cantCode, and salaryRange and salaryRangeId.
         * Nothing here keeps a pair in step, so code that changes one side must change the other.
         */
        private String expectIndustry;
        private String expectIndustryCode;
        private String expectPosition;
        private String cantName;
        private String cantCode;
        private String salaryRange;
        private String salaryRangeId;
        private String jobNature;
        private String jobStatusValue;
        private String nowLive;
        private String accountLocation;
        private String marriageValue;
        private String politicalStatusValue;
        /**
         * overseas, marriageValue and politicalStatusValue are strings, so any flag or code in
         * them must be compared as text.
         */
        private String overseas;
        private String selfEvaluate;
        /**
         * The list getters below hand back the held list itself, not a copy. A caller that adds,
         * removes or reorders rows therefore changes this bean for every other reader of it.
         */
        private List<ListBean> list;
        private List<EdusBean> edus;
        private List<ProjectsBean> projects;
        private List<TrainingsBean> trainings;
        private List<LanguagesBean> languages;
        private List<SkillsBean> skills;
        private List<CredentialsBean> credentials;

        public String getName() {
            return name;
        }

        public String getSex() {
            return sex;
        }

        public int getAge() {
            return age;
        }

        public String getBirthDate() {
            return birthDate;
        }

        public int getWorkYear() {
            return workYear;
        }

        public String getJoinWorkDate() {
            return joinWorkDate;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public String getPhone() {
            return phone;
        }

        public String getEmail() {
            return email;
        }

        public String getSchool() {
            return school;
        }

        public String getEducation() {
            return education;
        }

        public String getEduNature() {
            return eduNature;
        }

        public String getProfession() {
            return profession;
        }

        public String getEduStartYear() {
            return eduStartYear;
        }

        public String getEduEndYear() {
            return eduEndYear;
        }

        public String getExpectIndustry() {
            return expectIndustry;
        }

        public String getExpectIndustryCode() {
            return expectIndustryCode;
        }

        public String getExpectPosition() {
            return expectPosition;
        }

        public String getCantName() {
            return cantName;
        }

        public String getCantCode() {
            return cantCode;
        }

        public String getSalaryRange() {
            return salaryRange;
        }

        public String getSalaryRangeId() {
            return salaryRangeId;
        }

        public String getJobNature() {
            return jobNature;
        }

        public String getJobStatusValue() {
            return jobStatusValue;
        }

        public String getNowLive() {
            return nowLive;
        }

        public String getAccountLocation() {
            return accountLocation;
        }

        public String getMarriageValue() {
            return marriageValue;
        }

        public String getPoliticalStatusValue() {
            return politicalStatusValue;
        }

        public String getOverseas() {
            return overseas;
        }

        public String getSelfEvaluate() {
            return selfEvaluate;
        }

        public List<ListBean> getList() {
            return list;
        }

        public List<EdusBean> getEdus() {
            return edus;
        }

        public List<ProjectsBean> getProjects() {
            return projects;
        }

        public List<TrainingsBean> getTrainings() {
            return trainings;
        }

        public List<LanguagesBean> getLanguages() {
            return languages;
        }

        public List<SkillsBean> getSkills() {
            return skills;
        }

        public List<CredentialsBean> getCredentials() {
            return credentials;
        }

        /**
         * One work experience row. salary, startTime and endTime are strings taken as sent, and an
         * absent endTime is simply null.
         */
        public static class ListBean {
            /**
             * id reads 0 when absent, so this field alone cannot tell a row with no id from one
             * whose id is 0; the same holds in every row class below.
             */
            private int id;
            private String companyName;
            private String industry;
            private String industryCode;
            private String position;
            private String salary;
            private String startTime;
            private String endTime;
            private String workContent;
            /**
             * empty defaults to false, so a row counts as a placeholder only when the reply sets
             * the flag to true. Every row class below repeats this field with the same rule.
             */
            private boolean empty;

            public int getId() {
                return id;
            }

            public String getCompanyName() {
                return companyName;
            }

            public String getIndustry() {
                return industry;
            }

            public String getIndustryCode() {
                return industryCode;
            }

            public String getPosition() {
                return position;
            }

            public String getSalary() {
                return salary;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getWorkContent() {
                return workContent;
            }

            public boolean isEmpty() {
                return empty;
            }
        }

        /**
         * One education row. education and educationValue are two separate strings, and isUnified
         * is a String rather than a boolean, so comparing it needs the exact text the reply uses.
         */
        public static class EdusBean {
            private int id;
            private String name;
            private String startTime;
            private String endTime;
            private String profession;
            private String isUnified;
            private String education;
            private String educationValue;
            private boolean empty;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getProfession() {
                return profession;
            }

            public String getIsUnified() {
                return isUnified;
            }

            public String getEducation() {
                return education;
            }

            public String getEducationValue() {
                return educationValue;
            }

            public boolean isEmpty() {
                return empty;
            }
        }

        /**
         * One project row. desc and duties are free text, and this class puts no limit on their
         * length.
         */
        public static class ProjectsBean {
            private int id;
            private String name;
            private String company;
            private String startTime;
            private String endTime;
            private String desc;
            private String duties;
            private boolean empty;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getCompany() {
                return company;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getDesc() {
                return desc;
            }

            public String getDuties() {
                return duties;
            }

            public boolean isEmpty() {
                return empty;
            }
        }

        /**
         * One training row. organ and course are read as they come, and nothing checks that
         * startTime comes before endTime.
         */
        public static class TrainingsBean {
            private int id;
            private String organ;
            private String course;
            private String startTime;
            private String endTime;
            private boolean empty;

            public int getId() {
                return id;
            }

            public String getOrgan() {
                return organ;
            }

            public String getCourse() {
                return course;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public boolean isEmpty() {
                return empty;
            }
        }

        /**
         * One language row. listenSay and readWrite are separate level strings, so one language
         * can carry two different levels, and nothing here checks that either lies in the listed
         * range.
         */
        public static class LanguagesBean {
            private int id;
            private String language;
            private String listenSay;
            private String readWrite;
            private boolean empty;

            public int getId() {
                return id;
            }

            public String getLanguage() {
                return language;
            }

            public String getListenSay() {
                return listenSay;
            }

            public String getReadWrite() {
                return readWrite;
            }

            public boolean isEmpty() {
                return empty;
            }
        }

        /**
         * One skill row. useDuration is a string, so any number in it must be parsed by the
         * caller, and level is a string code that must be compared as text, not as an int.
         */
        public static class SkillsBean {
            private int id;
            private String name;
            private String useDuration;
            private String level;
            private boolean empty;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getUseDuration() {
                return useDuration;
            }

            public String getLevel() {
                return level;
            }

            public boolean isEmpty() {
                return empty;
            }
        }

        /**
         * One credential row. Its field getTime yields a getter named getGetTime, and callers must
         * use that name.
         */
        public static class CredentialsBean {
            private int id;
            private String name;
            private String getTime;
            private boolean empty;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getGetTime() {
                return getTime;
            }

            public boolean isEmpty() {
                return empty;
            }
        }
    }
}
