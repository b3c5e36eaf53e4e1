/*
 * Passes AppConfig's debug switch straight through, reading it again on each call.
 */
package com.renvanex.passport.account;

import com.renvanex.open.base.AppConfig;

public class DebugConfig {

    public static boolean isDebug() {
        return AppConfig.isDebug();
    }
}
