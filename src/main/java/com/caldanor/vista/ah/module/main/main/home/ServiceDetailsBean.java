/*
 * Holds one response record as two plain data classes. The outer wrapper carries an int status, a
 * loosely typed desc value and one nested DataBean. The DataBean carries the record's text, style
 * flags, counters, dates and numeric id. Neither class has logic beyond getters and setters, so
 * values are stored and returned exactly as given, with no validation, defaulting, conversion or
 * derived fields. Callers reach the record through getData(), which yields null until setData has
 * run, so any read chain should check that step first.
 */
package com.caldanor.vista.ah.module.main.main.home;

/**
 * Outer wrapper around the record. It has no constructor of its own, so the implicit public
 * no-argument one builds an instance with data null, status 0 and desc null until the setters run.
 */
public class ServiceDetailsBean {

    /**
     * The single nested record. It stays null until setData is called, so code such as
     * getData().getTitle() throws a NullPointerException on a wrapper that was never filled.
     */
    private DataBean data;
    /**
     * Defaults to 0 as a primitive int, so an unset status cannot be told apart from one
     * explicitly set to 0.
     */
    private int status;
    /**
     * Declared as Object, so it accepts any value or null. Readers must test the runtime type with
     * instanceof before casting, or the cast fails with a ClassCastException.
     */
    private Object desc;

    public DataBean getData() {
        return data;
    }

    /**
     * Stores the given reference, not a copy, so later changes made through the caller's DataBean
     * are seen through getData. Passing null clears the record.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Accepts any int, including negatives, because nothing here restricts the range of status
     * values.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns whatever was stored, with its static type erased to Object. A caller that expects
     * text must check the type first; null is returned when nothing was set.
     */
    public Object getDesc() {
        return desc;
    }

    public void setDesc(Object desc) {
        this.desc = desc;
    }

    /**
     * Static nested class, so instances hold no reference to an outer ServiceDetailsBean and can
     * be created on their own with new ServiceDetailsBean.DataBean(). Every field is private and
     * reached only through its getter and setter pair. Fields typed Object have no fixed type here
     * and come back as stored.
     */
    public static class DataBean {

        /**
         * Reference fields such as this one start as null and primitive int fields start as 0. A
         * fresh DataBean therefore returns null from getTitle and 0 from getIsBold.
         */
        private String title;
        private int columnId;
        /**
         * Typed Object, unlike columnId and siteId beside it, so it may hold a number, text or
         * null. Comparisons need equals after a type check, not ==.
         */
        private Object catId;
        private int siteId;
        private String typeCode;
        /**
         * Kept as raw text with no format check, so any string, including an empty one, is stored
         * as given.
         */
        private String titleColor;
        private int oldIsPublish;
        private String subTitle;
        /**
         * Each is* field here is a plain int, not a boolean. The setter takes any value, so code
         * that treats it as a flag must pick its own rule, for example comparing against 1 or
         * against 0, and both rules give different answers for a value such as 2.
         */
        private int isBold;
        private int isUnderline;
        private int isTilt;
        private int isNew;
        private int num;
        private String resources;
        private int isHot;
        private int isTop;
        private Object topValidDate;
        private String redirectLink;
        private String imageLink;
        private int isTitle;
        private int isPublish;
        /**
         * Dates in String fields are held as text and never parsed here. Sorting them with
         * String.compareTo orders them character by character, which matches time order only if
         * every value uses the same fixed-width layout.
         */
        private String createDate;
        private String publishDate;
        private String updateDate;
        /**
         * A signed int counter. Values above 2147483647 cannot be stored, and adding 1 to that
         * maximum wraps to -2147483648.
         */
        private int hit;
        private String author;
        private Object editor;
        private String responsibilityEditor;
        private String htmlPath;
        private Object contentPath;
        private String keyWords;
        private String remarks;
        private int quoteStatus;
        private int isAllowComments;
        private int workFlowStatus;
        private int isJob;
        /**
         * Several date-like fields are typed Object rather than String. Their values must be
         * inspected before use as text or numbers.
         */
        private Object jobIssueDate;
        private int unitId;
        private Object attachSavedName;
        private Object attachRealName;
        private Object attachSize;
        private int handleStatus;
        private int videoStatus;
        private Object oldSchemaId;
        private int isToFile;
        private Object toFileDate;
        private Object toFileId;
        private Object member;
        private Object memberWant;
        private int memberConStu;
        private Object backReason;
        private Object memPutDate;
        private Object showStartTime;
        private Object showEndTime;
        /**
         * These three ints mirror isBold, isTilt and isUnderline for the subtitle. The top* and
         * small* groups below repeat the same pattern, each with its own String color field.
         */
        private int subIsBold;
        private int subIsTilt;
        private int subIsUnderline;
        private String subTitleColor;
        private String article;
        private String topTitle;
        private String smallTitle;
        private int topIsBold;
        private int topIsTilt;
        private int topIsUnderline;
        private String topTitleColor;
        private int smallIsBold;
        private int smallIsTilt;
        private int smallIsUnderline;
        private String smallTitleColor;
        private int readFileType;
        private int isSubmit;
        private String columnName;
        private Object optUserId;
        private Object optUserName;
        private Object optOrganId;
        private Object optOrganName;
        private Object fileNum;
        private Object effectiveDate;
        private Object repealDate;
        private Object classIds;
        private String platformCode;
        private Object writtenDate;
        private Object publishDepartment;
        private Object submitDate;
        private Object submitOrganName;
        /**
         * Primitive id, so an unset record reports 0 rather than null. Code that keys records by
         * id sees every unset record as the same key, 0.
         */
        private int id;

        /**
         * Returns the stored reference unchanged, null if setTitle was never called.
         */
        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getColumnId() {
            return columnId;
        }

        public void setColumnId(int columnId) {
            this.columnId = columnId;
        }

        public Object getCatId() {
            return catId;
        }

        /**
         * Accepts any object or null and replaces the previous value without checks.
         */
        public void setCatId(Object catId) {
            this.catId = catId;
        }

        public int getSiteId() {
            return siteId;
        }

        public void setSiteId(int siteId) {
            this.siteId = siteId;
        }

        public String getTypeCode() {
            return typeCode;
        }

        public void setTypeCode(String typeCode) {
            this.typeCode = typeCode;
        }

        public String getTitleColor() {
            return titleColor;
        }

        public void setTitleColor(String titleColor) {
            this.titleColor = titleColor;
        }

        public int getOldIsPublish() {
            return oldIsPublish;
        }

        public void setOldIsPublish(int oldIsPublish) {
            this.oldIsPublish = oldIsPublish;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        /**
         * Returns the raw int as set, 0 by default. No value is mapped to true or false here.
         */
        public int getIsBold() {
            return isBold;
        }

        public void setIsBold(int isBold) {
            this.isBold = isBold;
        }

        public int getIsUnderline() {
            return isUnderline;
        }

        public void setIsUnderline(int isUnderline) {
            this.isUnderline = isUnderline;
        }

        public int getIsTilt() {
            return isTilt;
        }

        public void setIsTilt(int isTilt) {
            this.isTilt = isTilt;
        }

        public int getIsNew() {
            return isNew;
        }

        public void setIsNew(int isNew) {
            this.isNew = isNew;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getResources() {
            return resources;
        }

        public void setResources(String resources) {
            this.resources = resources;
        }

        public int getIsHot() {
            return isHot;
        }

        public void setIsHot(int isHot) {
            this.isHot = isHot;
        }

        public int getIsTop() {
            return isTop;
        }

        public void setIsTop(int isTop) {
            this.isTop = isTop;
        }

        /**
         * Returns an Object, so the caller decides how to read it after checking its runtime type.
         */
        public Object getTopValidDate() {
            return topValidDate;
        }

        public void setTopValidDate(Object topValidDate) {
            this.topValidDate = topValidDate;
        }

        public String getRedirectLink() {
            return redirectLink;
        }

        /**
         * Stores the string as given. Nothing here checks that it forms a usable link or that it
         * is non-empty.
         */
        public void setRedirectLink(String redirectLink) {
            this.redirectLink = redirectLink;
        }

        public String getImageLink() {
            return imageLink;
        }

        public void setImageLink(String imageLink) {
            this.imageLink = imageLink;
        }

        public int getIsTitle() {
            return isTitle;
        }

        public void setIsTitle(int isTitle) {
            this.isTitle = isTitle;
        }

        public int getIsPublish() {
            return isPublish;
        }

        public void setIsPublish(int isPublish) {
            this.isPublish = isPublish;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getPublishDate() {
            return publishDate;
        }

        public void setPublishDate(String publishDate) {
            this.publishDate = publishDate;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }

        public int getHit() {
            return hit;
        }

        /**
         * No bounds are enforced, so negative counts are stored as well.
         */
        public void setHit(int hit) {
            this.hit = hit;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public Object getEditor() {
            return editor;
        }

        public void setEditor(Object editor) {
            this.editor = editor;
        }

        public String getResponsibilityEditor() {
            return responsibilityEditor;
        }

        /**
         * Replaces the previous value. Passing null clears it, and later getters return null.
         */
        public void setResponsibilityEditor(String responsibilityEditor) {
            this.responsibilityEditor = responsibilityEditor;
        }

        public String getHtmlPath() {
            return htmlPath;
        }

        public void setHtmlPath(String htmlPath) {
            this.htmlPath = htmlPath;
        }

        public Object getContentPath() {
            return contentPath;
        }

        public void setContentPath(Object contentPath) {
            this.contentPath = contentPath;
        }

        public String getKeyWords() {
            return keyWords;
        }

        public void setKeyWords(String keyWords) {
            this.keyWords = keyWords;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public int getQuoteStatus() {
            return quoteStatus;
        }

        public void setQuoteStatus(int quoteStatus) {
            this.quoteStatus = quoteStatus;
        }

        public int getIsAllowComments() {
            return isAllowComments;
        }

        public void setIsAllowComments(int isAllowComments) {
            this.isAllowComments = isAllowComments;
        }

        public int getWorkFlowStatus() {
            return workFlowStatus;
        }

        public void setWorkFlowStatus(int workFlowStatus) {
            this.workFlowStatus = workFlowStatus;
        }

        public int getIsJob() {
            return isJob;
        }

        public void setIsJob(int isJob) {
            this.isJob = isJob;
        }

        public Object getJobIssueDate() {
            return jobIssueDate;
        }

        public void setJobIssueDate(Object jobIssueDate) {
            this.jobIssueDate = jobIssueDate;
        }

        public int getUnitId() {
            return unitId;
        }

        public void setUnitId(int unitId) {
            this.unitId = unitId;
        }

        /**
         * The attach* values are all Object-typed and independent. Setting one does not set or
         * clear the others, so they can disagree, for example a saved name with a null size.
         */
        public Object getAttachSavedName() {
            return attachSavedName;
        }

        public void setAttachSavedName(Object attachSavedName) {
            this.attachSavedName = attachSavedName;
        }

        public Object getAttachRealName() {
            return attachRealName;
        }

        public void setAttachRealName(Object attachRealName) {
            this.attachRealName = attachRealName;
        }

        public Object getAttachSize() {
            return attachSize;
        }

        public void setAttachSize(Object attachSize) {
            this.attachSize = attachSize;
        }

        public int getHandleStatus() {
            return handleStatus;
        }

        public void setHandleStatus(int handleStatus) {
            this.handleStatus = handleStatus;
        }

        /**
         * Plain read of the stored int, with no mapping of codes to meanings here.
         */
        public int getVideoStatus() {
            return videoStatus;
        }

        public void setVideoStatus(int videoStatus) {
            this.videoStatus = videoStatus;
        }

        public Object getOldSchemaId() {
            return oldSchemaId;
        }

        public void setOldSchemaId(Object oldSchemaId) {
            this.oldSchemaId = oldSchemaId;
        }

        public int getIsToFile() {
            return isToFile;
        }

        public void setIsToFile(int isToFile) {
            this.isToFile = isToFile;
        }

        public Object getToFileDate() {
            return toFileDate;
        }

        public void setToFileDate(Object toFileDate) {
            this.toFileDate = toFileDate;
        }

        public Object getToFileId() {
            return toFileId;
        }

        public void setToFileId(Object toFileId) {
            this.toFileId = toFileId;
        }

        public Object getMember() {
            return member;
        }

        public void setMember(Object member) {
            this.member = member;
        }

        public Object getMemberWant() {
            return memberWant;
        }

        public void setMemberWant(Object memberWant) {
            this.memberWant = memberWant;
        }

        /**
         * Another primitive status int, 0 until set, so 0 and unset look the same.
         */
        public int getMemberConStu() {
            return memberConStu;
        }

        public void setMemberConStu(int memberConStu) {
            this.memberConStu = memberConStu;
        }

        public Object getBackReason() {
            return backReason;
        }

        public void setBackReason(Object backReason) {
            this.backReason = backReason;
        }

        public Object getMemPutDate() {
            return memPutDate;
        }

        public void setMemPutDate(Object memPutDate) {
            this.memPutDate = memPutDate;
        }

        /**
         * showStartTime and showEndTime are stored independently. Nothing here checks that the
         * start comes before the end.
         */
        public Object getShowStartTime() {
            return showStartTime;
        }

        public void setShowStartTime(Object showStartTime) {
            this.showStartTime = showStartTime;
        }

        public Object getShowEndTime() {
            return showEndTime;
        }

        public void setShowEndTime(Object showEndTime) {
            this.showEndTime = showEndTime;
        }

        public int getSubIsBold() {
            return subIsBold;
        }

        public void setSubIsBold(int subIsBold) {
            this.subIsBold = subIsBold;
        }

        public int getSubIsTilt() {
            return subIsTilt;
        }

        public void setSubIsTilt(int subIsTilt) {
            this.subIsTilt = subIsTilt;
        }

        public int getSubIsUnderline() {
            return subIsUnderline;
        }

        public void setSubIsUnderline(int subIsUnderline) {
            this.subIsUnderline = subIsUnderline;
        }

        public String getSubTitleColor() {
            return subTitleColor;
        }

        public void setSubTitleColor(String subTitleColor) {
            this.subTitleColor = subTitleColor;
        }

        /**
         * Returns the whole stored string as one value. It may be long, and no length limit is
         * applied when it is set.
         */
        public String getArticle() {
            return article;
        }

        public void setArticle(String article) {
            this.article = article;
        }

        public String getTopTitle() {
            return topTitle;
        }

        public void setTopTitle(String topTitle) {
            this.topTitle = topTitle;
        }

        public String getSmallTitle() {
            return smallTitle;
        }

        public void setSmallTitle(String smallTitle) {
            this.smallTitle = smallTitle;
        }

        /**
         * The top* style ints follow the same any-int rule as isBold. They default to 0 until
         * their setters run.
         */
        public int getTopIsBold() {
            return topIsBold;
        }

        public void setTopIsBold(int topIsBold) {
            this.topIsBold = topIsBold;
        }

        public int getTopIsTilt() {
            return topIsTilt;
        }

        public void setTopIsTilt(int topIsTilt) {
            this.topIsTilt = topIsTilt;
        }

        public int getTopIsUnderline() {
            return topIsUnderline;
        }

        public void setTopIsUnderline(int topIsUnderline) {
            this.topIsUnderline = topIsUnderline;
        }

        public String getTopTitleColor() {
            return topTitleColor;
        }

        public void setTopTitleColor(String topTitleColor) {
            this.topTitleColor = topTitleColor;
        }

        public int getSmallIsBold() {
            return smallIsBold;
        }

        public void setSmallIsBold(int smallIsBold) {
            this.smallIsBold = smallIsBold;
        }

        public int getSmallIsTilt() {
            return smallIsTilt;
        }

        public void setSmallIsTilt(int smallIsTilt) {
            this.smallIsTilt = smallIsTilt;
        }

        public int getSmallIsUnderline() {
            return smallIsUnderline;
        }

        public void setSmallIsUnderline(int smallIsUnderline) {
            this.smallIsUnderline = smallIsUnderline;
        }

        public String getSmallTitleColor() {
            return smallTitleColor;
        }

        public void setSmallTitleColor(String smallTitleColor) {
            this.smallTitleColor = smallTitleColor;
        }

        /**
         * Returns the stored int directly. Any interpretation of its values lives outside this
         * class.
         */
        public int getReadFileType() {
            return readFileType;
        }

        public void setReadFileType(int readFileType) {
            this.readFileType = readFileType;
        }

        public int getIsSubmit() {
            return isSubmit;
        }

        public void setIsSubmit(int isSubmit) {
            this.isSubmit = isSubmit;
        }

        public String getColumnName() {
            return columnName;
        }

        public void setColumnName(String columnName) {
            this.columnName = columnName;
        }

        /**
         * The opt* values are each typed Object and may be null independently of one another.
         */
        public Object getOptUserId() {
            return optUserId;
        }

        public void setOptUserId(Object optUserId) {
            this.optUserId = optUserId;
        }

        public Object getOptUserName() {
            return optUserName;
        }

        public void setOptUserName(Object optUserName) {
            this.optUserName = optUserName;
        }

        public Object getOptOrganId() {
            return optOrganId;
        }

        public void setOptOrganId(Object optOrganId) {
            this.optOrganId = optOrganId;
        }

        public Object getOptOrganName() {
            return optOrganName;
        }

        public void setOptOrganName(Object optOrganName) {
            this.optOrganName = optOrganName;
        }

        public Object getFileNum() {
            return fileNum;
        }

        public void setFileNum(Object fileNum) {
            this.fileNum = fileNum;
        }

        /**
         * effectiveDate and repealDate are separate Object fields with no ordering or consistency
         * check between them.
         */
        public Object getEffectiveDate() {
            return effectiveDate;
        }

        public void setEffectiveDate(Object effectiveDate) {
            this.effectiveDate = effectiveDate;
        }

        public Object getRepealDate() {
            return repealDate;
        }

        public void setRepealDate(Object repealDate) {
            this.repealDate = repealDate;
        }

        /**
         * Returns the stored object as is. If it holds a collection, the caller gets the same
         * instance, so changes to it also change this bean's state.
         */
        public Object getClassIds() {
            return classIds;
        }

        public void setClassIds(Object classIds) {
            this.classIds = classIds;
        }

        public String getPlatformCode() {
            return platformCode;
        }

        /**
         * Stores the given text unchanged. Nothing here validates it or ties it to typeCode.
         */
        public void setPlatformCode(String platformCode) {
            this.platformCode = platformCode;
        }

        public Object getWrittenDate() {
            return writtenDate;
        }

        public void setWrittenDate(Object writtenDate) {
            this.writtenDate = writtenDate;
        }

        public Object getPublishDepartment() {
            return publishDepartment;
        }

        public void setPublishDepartment(Object publishDepartment) {
            this.publishDepartment = publishDepartment;
        }

        public Object getSubmitDate() {
            return submitDate;
        }

        public void setSubmitDate(Object submitDate) {
            this.submitDate = submitDate;
        }

        public Object getSubmitOrganName() {
            return submitOrganName;
        }

        public void setSubmitOrganName(Object submitOrganName) {
            this.submitOrganName = submitOrganName;
        }

        /**
         * Returns the primitive id, 0 when never set.
         */
        public int getId() {
            return id;
        }

        /**
         * Overwrites the id with any int value. Nothing here checks it for uniqueness or for being
         * positive.
         */
        public void setId(int id) {
            this.id = id;
        }
    }
}
