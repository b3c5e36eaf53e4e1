/*
 * Answers the listener with the mobile number bound to the current account, choosing how to find
 * it from the account's login type.
 */
package com.renvanex.open.center.data.model;

import android.content.Context;

import com.renvanex.open.account.AccountApi;
import com.renvanex.open.account.AccountInfo;
import com.renvanex.open.account.LoginType;
import com.renvanex.open.account.support.PlayerHelper;
import com.renvanex.open.center.contract.SecurityContract;

public class SecurityModel implements SecurityContract.Model, LoginType {

    public SecurityModel(Context context) {

    }

    /**
     * Three branches by login type: TYPE_WOA queries remotely with getSndaId, TYPE_SMS answers at
     * once from the cached account info, and every other type queries remotely with getUserId. In
     * the SMS case the listener fires before this method returns.
     */
    @Override
    public void queryMobileBinded(PlayerHelper.QueryMobileListener listener) {
        AccountInfo acInfo = AccountApi.getAccountInfo();
        if (acInfo.getLoginType() == TYPE_WOA) {
            PlayerHelper.queryMobileForWoa(acInfo.getSndaId(), listener);
        } else if (acInfo.getLoginType() == TYPE_SMS) {
            listener.onQueryMobileSuccess(acInfo.getBindedMobile());// 该登录方式下账号信息已带有绑定手机号
        } else {
            PlayerHelper.queryMobileForThird(acInfo.getUserId(), listener);
        }
    }

}
