/*
 * Holds one login session's state: the LoginInfo from login, plus flags recording which identity
 * screens were shown and what the checks found. AccountApi keeps one instance in the application
 * cache, and login discards it, so every flag starts false for each new login. Getters derived
 * from loginInfo return null, or -1 for the login type, while no LoginInfo is set.
 */
package com.renvanex.open.account;

import android.text.TextUtils;

/**
 * account模块定义的用户帐号信息
 *
 * LoginInfo定义了登录时候获取到的登录信息
 * AccountInfo是在此基础上，对帐号的过程产生的信息，如：浮围登录产生的信息、
 *
 */
public class AccountInfo implements LoginType{
    private boolean showedRealNameAuth;
    private boolean showedMobileBind;
    private boolean realNameAuthenticated;
    private boolean mobileBinded;
    private boolean checkedMobileBinded;
    /**
     * Set by setRealNameStaus, so it tells whether a real-name result is known, apart from what
     * that result is.
     */
    private boolean checkedRealNameAuthenticated;
    private LoginInfo loginInfo;
    public boolean isCheckedMobileBinded() {
        return checkedMobileBinded;
    }
    private String bindedMobile;





    public boolean isShowedMobileBind() {
        return showedMobileBind;
    }

    public void setShowedMobileBind(boolean showedMobileBind) {
        this.showedMobileBind = showedMobileBind;
    }

    public boolean isShowedRealNameAuth() {
        return showedRealNameAuth;
    }

    public void setShowedRealNameAuth(boolean showedRealNameAuth) {
        this.showedRealNameAuth = showedRealNameAuth;
    }

    public boolean isRealNameAuthenticated() {
        return realNameAuthenticated;
    }
    public void setRealNameAuthenticated(boolean realNameAuthenticated){
        this.realNameAuthenticated = realNameAuthenticated;
    }
    public boolean isMobileBinded() {
        return mobileBinded;
    }
    public void setMobileBinded(boolean mobileBinded){
        this.mobileBinded = mobileBinded;
    }

    public void setLoginInfo(LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }
    public void setLoginInfo(LoginInfo loginInfo, int loginType) {
        this.loginInfo = loginInfo;
        // Writes the type into the passed LoginInfo object itself; a null loginInfo throws
        // NullPointerException here.
        this.loginInfo.loginType = loginType;
    }
    public LoginInfo getLoginInfo() {
        return loginInfo;
    }

    public String getUserName(){
        // Falls back to userId when userName is null or empty; for example, userName "" with
        // userId "42" gives "42".
        return loginInfo == null ? null : !TextUtils.isEmpty(loginInfo.userName) ? loginInfo.userName : loginInfo.userId;
    }
    public String getUserId(){
        return loginInfo == null ? null : loginInfo.userId;
    }

    public String getPid(){
        return loginInfo == null ? null : loginInfo.pid;
    }
    public String getGid(){
        return loginInfo == null ? null : loginInfo.gid;
    }

    public String getSndaId(){
        return loginInfo == null || loginInfo.woaInfo == null ? null : loginInfo.woaInfo.sndaId;
    }

    public String getThirdUid(){
        // Returns gid, the same value as getGid.
        return loginInfo == null ? null : loginInfo.gid;
    }

    public int getLoginType(){
        return loginInfo == null ? -1 : loginInfo.loginType;
    }

    public String getHeadImageUrl(){
        return loginInfo == null ? null : loginInfo.headimgurl;
    }




    public void setCheckedMobileBinded(boolean checkedMobileBinded) {
        this.checkedMobileBinded = checkedMobileBinded;
    }


    public boolean isCheckedRealNameAuthenticated() {
        return checkedRealNameAuthenticated;
    }

    public void setCheckedRealNameAuthenticated(boolean checkedRealNameAuthenticated) {
        this.checkedRealNameAuthenticated = checkedRealNameAuthenticated;
    }
    /**
     * 设置实名状态
     * @param status
     * true: 已通过实名认证 false：未通过实名认证
     */
    public void setRealNameStaus(boolean status){
        // Marks the status as checked before storing it, so a false result still counts as known.
        setCheckedRealNameAuthenticated(true);
        setRealNameAuthenticated(status);
    }

    public String getBindedMobile() {
        return bindedMobile;
    }

    public void setBindedMobile(String mobile) {
        bindedMobile = mobile;
    }
}
