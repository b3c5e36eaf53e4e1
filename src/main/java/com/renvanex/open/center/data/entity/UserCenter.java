/*
 * Payload of the user-center info reply. It holds activity articles, menu items and a nested
 * player record whose authentication flag, name and ID number are exposed through getters.
 */
package com.renvanex.open.center.data.entity;

import java.util.List;

/**
 * 用户中心的POJO
 */
public class UserCenter {

    List<ArticleItem> activity;

    List<MenuItem> menu;

    Player player;

    public List<MenuItem> getMenus() {
        return menu;
    }

    public List<ArticleItem> getActivities() {
        return activity;
    }

    public boolean isAuth() {
        // Only the exact string "1" counts as authenticated; "0", "true" or any other value yields
        // false.
        return player.is_auth.equals("1");
    }

    public String getAuthName() {
        return player.name;
    }

    public String getIdentityNumber() {
        return player.identity_number;
    }


    class Player {
        String is_auth;

        String name;

        String identity_number;
    }
}
