/*
 * Holds a user-center article's title, brief, icon URL and link URL behind getters only; with no
 * setters or constructor arguments, the private fields stay null unless set reflectively.
 */
package com.renvanex.open.center.data.entity;

/**
 * 用户中心的活动文章
 */
public class ArticleItem {

    /**
     * 文章标题
     */
    private String title;
    /**
     * 文章简介
     */
    private String brief;
    /**
     * 图标的url地址
     */
    private String icon_url;
    /**
     * 链接到的地址
     */
    private String link_url;

    public String getTitle() {
        return title;
    }

    public String getBrief() {
        return brief;
    }

    public String getIconUrl() {
        return icon_url;
    }

    public String getLinkUrl() {
        return link_url;
    }
}
