/*
 * Hooks into the host app's startup: on creation it builds the shared network data source for the
 * user center, then switches on request-parameter logging.
 */
package com.renvanex.open.center;

import com.renvanex.mvp.DataParamsInterceptor;
import com.renvanex.open.base.OpenApplication;
import com.renvanex.open.center.data.DataSourceFactory;

/**
 * 用户中心应用配置类
 */
public class CenterApplication implements OpenApplication.Lifecycle {

    @Override
    public void onCreate(OpenApplication context) {
        DataSourceFactory.init(context);
        DataParamsInterceptor.setLogable(true);
    }
}
