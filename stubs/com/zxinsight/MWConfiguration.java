/*
 * Stand-in for MagicWindow's SDK settings (com.zxinsight.MWConfiguration), which is not served:
 * keeps what the caller sets for MagicWindowSDK.initSDK.
 */
package com.zxinsight;

import android.content.Context;

public class MWConfiguration {

    final Context context;
    boolean debugModel;
    boolean pageTrackWithFragment;
    int sharePlatform;
    boolean mLinkOpen;

    public MWConfiguration(Context context) {
        this.context = context.getApplicationContext();
    }

    public MWConfiguration setDebugModel(boolean debugModel) {
        this.debugModel = debugModel;
        return this;
    }

    public MWConfiguration setPageTrackWithFragment(boolean pageTrackWithFragment) {
        this.pageTrackWithFragment = pageTrackWithFragment;
        return this;
    }

    public MWConfiguration setSharePlatform(int sharePlatform) {
        this.sharePlatform = sharePlatform;
        return this;
    }

    public MWConfiguration setMLinkOpen() {
        this.mLinkOpen = true;
        return this;
    }
}
