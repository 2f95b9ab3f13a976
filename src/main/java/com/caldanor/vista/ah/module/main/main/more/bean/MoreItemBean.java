/*
 * Holds one app entry shown by the more-screen adapters. It is the row model and, through
 * MultiItemEntity, also supplies the row type that BaseMultiItemQuickAdapter uses to choose a
 * layout. It implements Serializable, and all its fields are Strings, an int and a boolean.
 */
package com.caldanor.vista.ah.module.main.main.more.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * Used by reference across adapters: MoreUseAdapter adds the very object it binds to the shared
 * collectItemList.
 */
public class MoreItemBean implements MultiItemEntity , Serializable {
    /**
     * MoreUseAdapter compares it with equals to decide whether an entry is already collected; an
     * empty id never matches.
     */
    private String appId;
    private String appName;

    //图标icon
    private String appIcon;

    private String appGroup;
    //是否显示闪屏
    private String showSplac;

    //是否显示标题
    private String showTitle;

    //类型
    private String appType;

    //是否需要登录
    private String needLogin;

    //是否收藏
    private String fav;


    //是否需要实名认证
    private String needRealname;


    //应用描述
    private String appDesc;

    //地址
    private String redirectUri;

    //列表项类型
    private int itemType= 1;

    /**
     * Defaults to false. With isHidden and setHidden the bean property is named hidden, not
     * isHidden.
     */
    private boolean isHidden;



    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * Handed unchanged to GlideShowUtils.GlideIcon by every adapter in this package.
     */
    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppGroup() {
        return appGroup;
    }

    public void setAppGroup(String appGroup) {
        this.appGroup = appGroup;
    }

    public String getShowSplac() {
        return showSplac;
    }

    public void setShowSplac(String showSplac) {
        this.showSplac = showSplac;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(String needLogin) {
        this.needLogin = needLogin;
    }

    public String getFav() {
        return fav;
    }

    public void setFav(String fav) {
        this.fav = fav;
    }

    public String getNeedRealname() {
        return needRealname;
    }

    public void setNeedRealname(String needRealname) {
        this.needRealname = needRealname;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public void setAppDesc(String appDesc) {
        this.appDesc = appDesc;
    }

    public String getRedirectUri() {
        return redirectUri;
    }

    public void setRedirectUri(String redirectUri) {
        this.redirectUri = redirectUri;
    }

    /**
     * Type 1 draws a menu entry and type 2 a placeholder in MoreCollectAdapter, and only type 1
     * entries count toward the four-entry limit in MoreUseAdapter. Any other value has no layout
     * registered there.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Returns 1 unless setItemType was called, so a freshly built bean always renders as a menu
     * entry.
     */
    @Override
    public int getItemType() {
        return itemType;
    }



    public boolean isHidden() {
        return isHidden;
    }

    /**
     * Writes the isHidden field; nothing else on the bean changes.
     */
    public void setHidden(boolean hidden) {
        isHidden = hidden;
    }
}
