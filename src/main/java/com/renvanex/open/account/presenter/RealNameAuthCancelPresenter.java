/*
 * Variant of RealNameAuthPresenter that adds no behaviour and only passes the view to its
 * constructor.
 */
package com.renvanex.open.account.presenter;

import com.renvanex.open.account.contract.RealNameAuthContract;

public class RealNameAuthCancelPresenter extends RealNameAuthPresenter {

    public RealNameAuthCancelPresenter(RealNameAuthContract.View view) {
        super(view);
    }
}
