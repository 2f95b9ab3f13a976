/*
 * Plain mutable holders with no logic of their own. The outer class stores five int counters,
 * three loosely typed values and a list of nested DataBean records. Each DataBean stores one
 * record as a long id plus many strings, ints, booleans and untyped Objects. Every getter returns
 * its field as stored, and every setter overwrites its field with no check and no copy, so a list
 * handed in or read out is shared with the bean. Nothing is derived between fields: the counters
 * match each other, or the size of the list, only if whoever fills the bean makes them match. In
 * the shown code the tab adapter reads only a record's title, resources and publishDate.
 */
package com.caldanor.vista.ah.module.main.main.home;

import java.util.List;

/**
 * There is no explicit constructor, so the implicit no-argument one leaves every int at 0 and
 * every reference, data included, at null; code that calls getData before setData must handle
 * null.
 */
public class ServiceFragmentBean {

    /**
     * Stored independently of data: setting total to 25 does not change the size of data, and
     * nothing checks that the two agree.
     */
    private int total;
    /**
     * pageSize, pageIndex and pageCount are unbounded ints, so zero or negative values are kept as
     * given. pageCount is never computed from total and pageSize: total 25 with pageSize 10 leaves
     * pageCount at 0 until setPageCount is called.
     */
    private int pageSize;
    private int pageIndex;
    private int pageCount;
    /**
     * hasMore, totalCountMax and linkPrefix are typed as Object, so they accept a Boolean, a
     * Number, a String or anything else. Code that reads them must check the runtime type before
     * casting, because a wrong cast throws ClassCastException.
     */
    private Object hasMore;
    private Object totalCountMax;
    private Object linkPrefix;
    /**
     * Kept apart from pageIndex and pageSize; nothing here derives one of them from the others.
     */
    private int startNumber;
    /**
     * Stays null until setData is called. The list is never inspected, so it may hold duplicates
     * or null elements.
     */
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    /**
     * Every setter in this class assigns its argument directly, with no validation and no side
     * effect on any other field.
     */
    public void setTotal(int total) {
        this.total = total;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    /**
     * Returns the stored reference unchanged, or null if it was never set.
     */
    public Object getHasMore() {
        return hasMore;
    }

    public void setHasMore(Object hasMore) {
        this.hasMore = hasMore;
    }

    public Object getTotalCountMax() {
        return totalCountMax;
    }

    public void setTotalCountMax(Object totalCountMax) {
        this.totalCountMax = totalCountMax;
    }

    public Object getLinkPrefix() {
        return linkPrefix;
    }

    public void setLinkPrefix(Object linkPrefix) {
        this.linkPrefix = linkPrefix;
    }

    public int getStartNumber() {
        return startNumber;
    }

    public void setStartNumber(int startNumber) {
        this.startNumber = startNumber;
    }

    /**
     * Returns the same list object that was set, not a copy. Adding or removing items through the
     * result changes the bean's records and anything else that holds that list.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to it show up
     * through getData. Passing null clears the records.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Being a static nested class, a DataBean can be created without an outer instance. It also
     * has only the implicit no-argument constructor, so every field starts at its Java default.
     */
    public static class DataBean {

        /**
         * createDate, updateDate and publishDate are raw Strings. Nothing parses or checks their
         * format, so any text, an empty string or null is accepted.
         */
        private String createDate;
        /**
         * createUserId and createOrganId are primitive ints, so an unset value reads as 0 rather
         * than null, and callers cannot tell an unset id from one that really is 0.
         */
        private int createUserId;
        private int createOrganId;
        private String updateDate;
        /**
         * updateUserId is an Object while createUserId is an int, so the two cannot be compared
         * directly. This one can hold null, a Number or any other value set into it.
         */
        private Object updateUserId;
        /**
         * id is the only long field in the class. A value above 2147483647 fits here but would not
         * fit the int fields such as columnId or siteId.
         */
        private long id;
        /**
         * The tab adapter writes title into the txt_title view as stored, with no trimming or
         * fallback text.
         */
        private String title;
        private int columnId;
        private int siteId;
        private String typeCode;
        private String titleColor;
        private String subTitle;
        /**
         * isBold, isUnderline, isTilt, isNew and the other is-prefixed fields are ints, not
         * booleans, so their setters accept any int such as 2 or -1. Because of the int type their
         * accessors use the get prefix rather than is.
         */
        private int isBold;
        private int isUnderline;
        private int isTilt;
        private int isNew;
        /**
         * num and hit default to 0 and the bean never changes them itself; any counting is done by
         * whoever calls the setter.
         */
        private int num;
        /**
         * resources is one of the three fields the tab adapter displays; its text goes into the
         * txt_author view.
         */
        private String resources;
        private int isHot;
        private int isTop;
        /**
         * topValidDate and the other Object-typed date fields are not Strings, so code that wants
         * text must convert them. String.valueOf, for example, turns a null value into the text
         * null.
         */
        private Object topValidDate;
        private String redirectLink;
        private String imageLink;
        private int isTitle;
        private int isPublish;
        /**
         * The tab adapter shows publishDate in the txt_date view exactly as stored, with no
         * reformatting.
         */
        private String publishDate;
        private int hit;
        private String author;
        private Object editor;
        private String responsibilityEditor;
        private String htmlPath;
        private Object contentPath;
        private String remarks;
        /**
         * quoteStatus, workFlowStatus, handleStatus and videoStatus are plain ints with no enum
         * and no range check; the bean stores whatever number it is given.
         */
        private int quoteStatus;
        private int isAllowComments;
        private int workFlowStatus;
        private int isJob;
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
        private int oldIsPublish;
        /**
         * The sub-, top- and small-prefixed groups each repeat the bold, tilt, underline and color
         * set of the main title fields. Each is a separate field, so changing isBold leaves
         * subIsBold, topIsBold and smallIsBold as they were.
         */
        private int subIsBold;
        private int subIsTilt;
        private int subIsUnderline;
        private String subTitleColor;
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
        /**
         * qsYear, qsMonth and qsNum are Strings rather than ints, so a value such as one with a
         * leading zero is kept exactly as typed and no range is checked.
         */
        private String qsYear;
        private String qsMonth;
        private String qsNum;
        private int isPush;
        private int isLight;
        private Object interviewContentId;
        private String smallLinkUrl;
        private String smallLinkTitle;
        private Object reportType;
        private String picUrl;
        private String normalUrl;
        private String keyWords;
        private int recommend;
        private Object interviewInfoId;
        private Object article;
        private Object enPublishDate;
        private Object contentName;
        private String link;
        private Object columnName;
        private Object uri;
        private Object organId;
        private Object organName;
        private Object infoCount;
        /**
         * referedNews and referNews are the only boolean fields. They default to false and are
         * read through is-prefixed getters rather than get-prefixed ones.
         */
        private boolean referedNews;
        private boolean referNews;
        private Object cityName;
        private Object prevContentId;
        private Object nextContentId;
        private Object publicInfoGuideLink;
        private Object publicInfoCataLink;
        private Object publicInfoAnnalsLink;
        private Object applyInfoLink;
        private Object publicInfoIndexLink;
        /**
         * Through this wildcard type a caller can read elements only as Object and cannot add
         * anything but null without a cast. It defaults to null.
         */
        private List<?> children;
        /**
         * recordStatus is declared last, but its accessors come first in the class; member order
         * has no effect on behaviour.
         */
        private String recordStatus;

        /**
         * Returns null until setRecordStatus is called, because String fields start as null.
         */
        public String getRecordStatus() {
            return recordStatus;
        }

        public void setRecordStatus(String recordStatus) {
            this.recordStatus = recordStatus;
        }

        public int getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(int createUserId) {
            this.createUserId = createUserId;
        }

        public int getCreateOrganId() {
            return createOrganId;
        }

        public void setCreateOrganId(int createOrganId) {
            this.createOrganId = createOrganId;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public Object getUpdateUserId() {
            return updateUserId;
        }

        public void setUpdateUserId(Object updateUserId) {
            this.updateUserId = updateUserId;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }

        /**
         * Returns the primitive long, so a record whose id was never set reads as 0, the same as
         * one set to 0.
         */
        public long getId() {
            return id;
        }

        /**
         * An int argument widens automatically, so setId(5) compiles and stores 5L.
         */
        public void setId(long id) {
            this.id = id;
        }

        /**
         * The tab adapter's convert reads this each time it binds a row, for the txt_title view.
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

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        /**
         * Returns the stored int as is; the bean never interprets the value.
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

        /**
         * The tab adapter reads this for the txt_author view, so any change to what it returns
         * changes what that view shows.
         */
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

        public Object getTopValidDate() {
            return topValidDate;
        }

        /**
         * Accepts any Object, and getTopValidDate returns it with its runtime type unchanged.
         */
        public void setTopValidDate(Object topValidDate) {
            this.topValidDate = topValidDate;
        }

        public String getRedirectLink() {
            return redirectLink;
        }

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

        /**
         * The tab adapter reads this for the txt_date view on every bind.
         */
        public String getPublishDate() {
            return publishDate;
        }

        public void setPublishDate(String publishDate) {
            this.publishDate = publishDate;
        }

        public int getHit() {
            return hit;
        }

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

        /**
         * attachSize is held as an Object, so numeric use needs a type check followed by a cast or
         * a parse.
         */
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

        /**
         * Returns whatever object was set, or null if nothing was; callers choose how to interpret
         * it.
         */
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

        public int getOldIsPublish() {
            return oldIsPublish;
        }

        public void setOldIsPublish(int oldIsPublish) {
            this.oldIsPublish = oldIsPublish;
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
         * Returns an int that defaults to 0; the bean attaches no meaning to any particular value.
         */
        public int getReadFileType() {
            return readFileType;
        }

        public void setReadFileType(int readFileType) {
            this.readFileType = readFileType;
        }

        public String getQsYear() {
            return qsYear;
        }

        public void setQsYear(String qsYear) {
            this.qsYear = qsYear;
        }

        public String getQsMonth() {
            return qsMonth;
        }

        public void setQsMonth(String qsMonth) {
            this.qsMonth = qsMonth;
        }

        public String getQsNum() {
            return qsNum;
        }

        public void setQsNum(String qsNum) {
            this.qsNum = qsNum;
        }

        public int getIsPush() {
            return isPush;
        }

        public void setIsPush(int isPush) {
            this.isPush = isPush;
        }

        public int getIsLight() {
            return isLight;
        }

        public void setIsLight(int isLight) {
            this.isLight = isLight;
        }

        public Object getInterviewContentId() {
            return interviewContentId;
        }

        public void setInterviewContentId(Object interviewContentId) {
            this.interviewContentId = interviewContentId;
        }

        public String getSmallLinkUrl() {
            return smallLinkUrl;
        }

        public void setSmallLinkUrl(String smallLinkUrl) {
            this.smallLinkUrl = smallLinkUrl;
        }

        public String getSmallLinkTitle() {
            return smallLinkTitle;
        }

        public void setSmallLinkTitle(String smallLinkTitle) {
            this.smallLinkTitle = smallLinkTitle;
        }

        public Object getReportType() {
            return reportType;
        }

        public void setReportType(Object reportType) {
            this.reportType = reportType;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getNormalUrl() {
            return normalUrl;
        }

        public void setNormalUrl(String normalUrl) {
            this.normalUrl = normalUrl;
        }

        public String getKeyWords() {
            return keyWords;
        }

        public void setKeyWords(String keyWords) {
            this.keyWords = keyWords;
        }

        public int getRecommend() {
            return recommend;
        }

        public void setRecommend(int recommend) {
            this.recommend = recommend;
        }

        public Object getInterviewInfoId() {
            return interviewInfoId;
        }

        public void setInterviewInfoId(Object interviewInfoId) {
            this.interviewInfoId = interviewInfoId;
        }

        public Object getArticle() {
            return article;
        }

        public void setArticle(Object article) {
            this.article = article;
        }

        public Object getEnPublishDate() {
            return enPublishDate;
        }

        public void setEnPublishDate(Object enPublishDate) {
            this.enPublishDate = enPublishDate;
        }

        public Object getContentName() {
            return contentName;
        }

        public void setContentName(Object contentName) {
            this.contentName = contentName;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public Object getColumnName() {
            return columnName;
        }

        public void setColumnName(Object columnName) {
            this.columnName = columnName;
        }

        /**
         * uri is an Object while link, picUrl and normalUrl are Strings, so callers must not
         * assume these link-like fields share a type.
         */
        public Object getUri() {
            return uri;
        }

        public void setUri(Object uri) {
            this.uri = uri;
        }

        public Object getOrganId() {
            return organId;
        }

        public void setOrganId(Object organId) {
            this.organId = organId;
        }

        public Object getOrganName() {
            return organName;
        }

        public void setOrganName(Object organName) {
            this.organName = organName;
        }

        public Object getInfoCount() {
            return infoCount;
        }

        public void setInfoCount(Object infoCount) {
            this.infoCount = infoCount;
        }

        /**
         * Returns false until setReferedNews is called, because that is the primitive boolean
         * default.
         */
        public boolean isReferedNews() {
            return referedNews;
        }

        public void setReferedNews(boolean referedNews) {
            this.referedNews = referedNews;
        }

        public boolean isReferNews() {
            return referNews;
        }

        public void setReferNews(boolean referNews) {
            this.referNews = referNews;
        }

        public Object getCityName() {
            return cityName;
        }

        public void setCityName(Object cityName) {
            this.cityName = cityName;
        }

        public Object getPrevContentId() {
            return prevContentId;
        }

        public void setPrevContentId(Object prevContentId) {
            this.prevContentId = prevContentId;
        }

        public Object getNextContentId() {
            return nextContentId;
        }

        public void setNextContentId(Object nextContentId) {
            this.nextContentId = nextContentId;
        }

        public Object getPublicInfoGuideLink() {
            return publicInfoGuideLink;
        }

        public void setPublicInfoGuideLink(Object publicInfoGuideLink) {
            this.publicInfoGuideLink = publicInfoGuideLink;
        }

        public Object getPublicInfoCataLink() {
            return publicInfoCataLink;
        }

        public void setPublicInfoCataLink(Object publicInfoCataLink) {
            this.publicInfoCataLink = publicInfoCataLink;
        }

        public Object getPublicInfoAnnalsLink() {
            return publicInfoAnnalsLink;
        }

        public void setPublicInfoAnnalsLink(Object publicInfoAnnalsLink) {
            this.publicInfoAnnalsLink = publicInfoAnnalsLink;
        }

        public Object getApplyInfoLink() {
            return applyInfoLink;
        }

        public void setApplyInfoLink(Object applyInfoLink) {
            this.applyInfoLink = applyInfoLink;
        }

        /**
         * Like the other public-info link getters, this returns an untyped Object that needs a
         * type check before it can be used as text.
         */
        public Object getPublicInfoIndexLink() {
            return publicInfoIndexLink;
        }

        public void setPublicInfoIndexLink(Object publicInfoIndexLink) {
            this.publicInfoIndexLink = publicInfoIndexLink;
        }

        /**
         * Returns the stored wildcard list itself, not a copy. Its elements come back as Object
         * and need a type check before use.
         */
        public List<?> getChildren() {
            return children;
        }

        /**
         * Takes a list of any element type and keeps it by reference; setting null clears it.
         */
        public void setChildren(List<?> children) {
            this.children = children;
        }
    }
}
