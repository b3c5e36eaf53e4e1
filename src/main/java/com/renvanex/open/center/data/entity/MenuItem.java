/*
 * Menu entry as read from the user-center reply. Gson fills the snake_case fields by name, while
 * the accessors use camelCase. Apart from plain accessors, getIconLocal overrides the configured
 * icon for the real-name entry so it follows the current account's verification state.
 */
package com.renvanex.open.center.data.entity;

import com.renvanex.open.account.AccountApi;
import com.renvanex.open.account.AccountInfo;
import com.renvanex.open.center.ConstConfig;

/**
 * 该类为菜单配置信息的基类
 */
public class MenuItem implements ConstConfig {

    /**
     * 菜单id
     */
    private int id;
    /**
     * 该菜单所属的appId
     */
    private String app_id;
    /**
     * 菜单名称
     */
    private String name;
    /**
     * 链接类型
     */
    private int link_type;
    /**
     * 本地图标
     */
    private String icon_local;
    /**
     * 图标的url地址
     */
    private String icon_url;
    /**
     * 链接到的地址
     */
    private String link_url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAppId() {
        return app_id;
    }

    public void setAppId(String appId) {
        this.app_id = appId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLinkType() {
        return link_type;
    }

    public void setLinkType(int linkType) {
        this.link_type = linkType;
    }

    public String getIconLocal() {
        //针对实名制的弹出，特殊处理一下
        if (LINK_REALNAME.equals(getLinkUrl())) {
            AccountInfo accountInfo = AccountApi.getAccountInfo();
            return accountInfo.isRealNameAuthenticated() ? "opensdk_ic_realname_setted" : "opensdk_ic_realname_unset";
        }
        return icon_local;
    }

    public void setIconLocal(String iconLocal) {
        this.icon_local = iconLocal;
    }

    public String getIconUrl() {
        return icon_url;
    }

    public void setIconUrl(String iconUrl) {
        this.icon_url = iconUrl;
    }

    public String getLinkUrl() {
        return link_url;
    }

    public void setLinkUrl(String linkUrl) {
        this.link_url = linkUrl;
    }

}
