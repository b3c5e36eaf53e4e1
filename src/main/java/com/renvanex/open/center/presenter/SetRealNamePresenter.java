/*
 * Submits the real name and ID card entered on the view for the current user through PlayerHelper.
 * It mirrors the outcome into the real-name flag of AccountInfo. Progress is shown while the
 * request runs and is hidden in both callbacks.
 */
package com.renvanex.open.center.presenter;

import com.renvanex.open.account.AccountApi;
import com.renvanex.open.account.AccountInfo;
import com.renvanex.open.account.support.PlayerHelper;
import com.renvanex.open.center.contract.SetRealNameContract;
import com.renvanex.open.util.DatafunUtils;

public class SetRealNamePresenter  implements SetRealNameContract.Presenter{

    SetRealNameContract.View view;

    public static void setUp(SetRealNameContract.View view){
        new SetRealNamePresenter(view);
    }

    public SetRealNamePresenter(SetRealNameContract.View view){
        this.view = view;
        this.view.setPresenter(this);
    }


    @Override
    public void start() {

    }

    @Override
    public void setRealName() {
        view.showProgress(true);
        // The AccountInfo is captured once, so the callbacks update the object that was current
        // when the request started.
        final AccountInfo info = AccountApi.getAccountInfo();
        String userId = info.getUserId();
        PlayerHelper.setRealName(userId, view.getRealName(), view.getIdCard(), new PlayerHelper.SetRealNameListener() {
            @Override
            public void onSetRealNameSuccess() {
                DatafunUtils.onEvent(1020303, 2, "实名认证成功");
                view.showProgress(false);
                view.showToastMessage("恭喜！实名认证成功");
                info.setRealNameStaus(true);
                view.closeSelf();
            }

            @Override
            public void onSetRealNameFailure(int resultStatus, String resultMsg) {
                DatafunUtils.onEvent(1020303, 3, "实名认证失败：" + resultStatus + "|" + resultMsg);
                view.showProgress(false);
                info.setRealNameStaus(false);
                // One specific status gets a message asking the user to re-enter their identity
                // details; every other failure shows a generic message.
                if(resultStatus == -10408721)
                    view.showToastMessage("身份信息有误，请重新填写");
                else
                    view.showToastMessage("实名认证失败");
            }

        });
    }

}
