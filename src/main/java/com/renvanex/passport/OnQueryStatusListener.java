package com.renvanex.passport;

public interface OnQueryStatusListener extends IFailure {
    /**
     * @param binded  是否已开通该手机号(邮箱)登录
     * @param contact 帐号绑定的手机号(邮箱)
     */
    void onSuccess(boolean binded, String contact);
}
