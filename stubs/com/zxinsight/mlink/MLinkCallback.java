/*
 * Stand-in for MagicWindow's link callback (com.zxinsight.mlink.MLinkCallback), which is not served.
 */
package com.zxinsight.mlink;

import android.content.Context;
import android.net.Uri;

import java.util.Map;

public interface MLinkCallback {

    void execute(Map<String, String> paramsMap, Uri uri, Context context);
}
