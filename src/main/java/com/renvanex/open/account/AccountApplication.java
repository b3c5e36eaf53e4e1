/*
 * Account module hook for OpenApplication start-up: onCreate initialises the data sources and
 * WoaHelper with the application before account calls are made.
 */
package com.renvanex.open.account;

import com.renvanex.open.account.data.DataSourceFactory;
import com.renvanex.open.account.support.WoaHelper;
import com.renvanex.open.base.OpenApplication;

/**
 * account模块在OpenApplication中的入口类。OpenApplication接口主要定义了一些业务模块在
 * OpenApplication中的初始化操作
 * @see OpenApplication.Lifecycle
 *
 */
public class AccountApplication implements OpenApplication.Lifecycle {
    @Override
    public void onCreate(OpenApplication context) {
        DataSourceFactory.init(context);
        WoaHelper.init(context);
    }
}
