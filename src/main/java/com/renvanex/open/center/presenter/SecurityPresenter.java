/*
 * Shows the masked bound mobile number on the account security screen. start uses the answer
 * cached in AccountInfo when an earlier check completed. Otherwise it asks the model and caches
 * the result, so later starts skip the query.
 */
package com.renvanex.open.center.presenter;

import android.text.TextUtils;

import com.renvanex.open.account.AccountApi;
import com.renvanex.open.account.AccountInfo;
import com.renvanex.open.account.support.PlayerHelper;
import com.renvanex.open.center.contract.SecurityContract;

public class SecurityPresenter implements SecurityContract.Presenter {

    SecurityContract.View view;
    SecurityContract.Model model;

    public SecurityPresenter(
            SecurityContract.View view,
            SecurityContract.Model model) {
        this.view = view;
        this.model = model;
    }

    @Override
    public void start() {
        final AccountInfo acInfo = AccountApi.getAccountInfo();
        // In this file the checked flag is set only through setMobileBindStaus, that is, after a
        // successful query or a -1 failure.
        if (acInfo.isCheckedMobileBinded()) {
            view.showMobileBindInfo(encodeMobile(acInfo.getBindedMobile()));
        } else {
            view.showProgress(true);
            model.queryMobileBinded(new PlayerHelper.QueryMobileListener() {
                @Override
                public void onQueryMobileSuccess(String mobile) {
                    view.showProgress(false);
                    setMobileBindStaus(true);
                    AccountApi.getAccountInfo().setBindedMobile(mobile);
                    view.showMobileBindInfo(encodeMobile(mobile));
                }

                @Override
                public void onQueryMobileFailure(int error, String reason) {
                    view.showProgress(false);
                    // Only -1 (no mobile bound) is a known answer; after any other failure the next
                    // start asks again.
                    if (error == -1) {
                        setMobileBindStaus(false);
                    }
                    // null tells the view there is no number to show, in both the unbound and the
                    // error case.
                    view.showMobileBindInfo(null);
                }
            });
        }
    }

    /**
     * Masks the middle four of eleven consecutive digits: "13812345678" becomes "138****5678".
     * Input without such a run comes back unchanged, and empty or null input yields null.
     */
    private String encodeMobile(String phoneNumble) {
        return TextUtils.isEmpty(phoneNumble) ? null :
                phoneNumble.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }


    private void setMobileBindStaus(boolean isMobileBinded) {
        AccountInfo accountInfo = AccountApi.getAccountInfo();
        accountInfo.setCheckedMobileBinded(true);
        accountInfo.setMobileBinded(isMobileBinded);
    }

}
