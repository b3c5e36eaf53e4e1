/*
 * Plain public-field holder for one login result; AccountInfo reads these fields directly and
 * treats woaInfo as possibly null.
 */
package com.renvanex.open.account;

import com.renvanex.open.account.support.WoaHelper;

/**
 * 用户的登录信息
 */
public class LoginInfo {
    /**服务器返回的session信息*/
    public String session;
    /**用户ID*/
    public String userId;
    /**用户昵称*/
    public String userName;
    /**用户头像图片url*/
    public String headimgurl;
    /**采用的登录类型*/
    public int loginType;

    /**
     * 包含一些游戏额外需要的参数
     */
    public String ext;

    public String pid;
    public String gid;

    public WoaHelper.WoaLoginInfo woaInfo;
}
