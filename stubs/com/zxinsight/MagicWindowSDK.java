/*
 * Stand-in for MagicWindow's SDK entry (com.zxinsight.MagicWindowSDK), which is not served: holds the
 * configuration that MLink and Session read.
 */
package com.zxinsight;

public class MagicWindowSDK {

    static MWConfiguration configuration;

    public static void initSDK(MWConfiguration config) {
        configuration = config;
    }
}
