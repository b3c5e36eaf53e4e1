/*
 * Stand-in for MagicWindow's SDK settings (com.zxinsight.MWConfiguration), which is not served:
 * keeps the settings that MLink and Session read.
 */
package com.zxinsight;

import android.content.Context;

public class MWConfiguration {

    boolean debugModel;
    boolean mLinkOpen;

    public MWConfiguration(Context context) {
    }

    public MWConfiguration setDebugModel(boolean debugModel) {
        this.debugModel = debugModel;
        return this;
    }

    public MWConfiguration setPageTrackWithFragment(boolean pageTrackWithFragment) {
        return this;
    }

    public MWConfiguration setSharePlatform(int sharePlatform) {
        return this;
    }

    public MWConfiguration setMLinkOpen() {
        this.mLinkOpen = true;
        return this;
    }
}
