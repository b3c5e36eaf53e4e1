/*
 * Connects the MagicWindow deep-link SDK to the host plugin framework and reports the query string
 * of the Uri that launched the app. onInit starts the SDK and registers a default MLink callback
 * that only stores incoming Uris in MagicWindowCache. getUrl then reads the Uri from the activity
 * intent, or else from that cache, and reports it. When neither has one, it registers a reporting
 * callback and asks MLink for deferred routing. onNewIntent covers Uris that arrive while the
 * activity is running, and onPause/onResume forward lifecycle events to Session. onInit must run
 * before getUrl, or the cache is never filled.
 */
package com.renvanex.ymnsdk.magicwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.renvanex.ymnsdk.feature.YmnPluginWrapper;
import com.renvanex.ymnsdk.feature.protocol.YFunction;
import com.renvanex.ymnsdk.feature.protocol.YPlugin;
import com.zxinsight.MLink;
import com.zxinsight.MWConfiguration;
import com.zxinsight.MagicWindowSDK;
import com.zxinsight.Session;
import com.zxinsight.mlink.MLinkCallback;

import java.util.Map;

/**
 * MagicWindow 接口
 */
@YPlugin(entrance = YPlugin.Entrance.ACTIVITY, strategy = YPlugin.Policy.FORCE)
public class MagicWindowInterface extends YmnPluginWrapper {

    public static final String TAG = "MagicWindowInterface";

    /**
     * 函数 获取跳转Uri
     */
    public static final String FUNCTION_GET_URI = "magicwindow_get_uri";

    /**
     * 初始化完成（返回结果）
     */
    public static final int CODE_INIT_SUCCESS = 1300;

    /**
     * 获取uri成功(返回结果)
     */
    public static final int CODE_GET_URI_SUCCESS = 1301;

    /**
     * 获取uri失败(返回结果)
     */
    public static final int CODE_GET_URI_FAILURE = 1302;

    @Override
    public int getPluginVersion() {
        return 5;
    }

    @Override
    public String getSdkVersion() {
        return "1.0.0";
    }

    @Override
    public String getPluginId() {
        return "25";
    }

    @Override
    public String getPluginName() {
        return "magicwindow";
    }

    @Override
    public void onInit(Context context) {
        super.onInit(context);

        // The configuration is fully built before initSDK, because initSDK receives it as its only
        // input.
        MWConfiguration config = new MWConfiguration(context);

        config.setDebugModel(false)
                .setPageTrackWithFragment(true)
                .setSharePlatform(0)
                .setMLinkOpen();
        MagicWindowSDK.initSDK(config);
        // This callback caches the Uri instead of reporting it, so a link that arrives before the
        // game asks for one is held until getUrl reads it.
        MLink.getInstance(context).registerDefault(new MLinkCallback() {
            @Override
            public void execute(Map<String, String> paramsMap, Uri uri, Context context) {
                MagicWindowCache.setLaunchData(uri);
            }
        });
        // Success is reported only after both SDK start-up and callback registration have
        // returned.
        sendResult(CODE_INIT_SUCCESS,"MagicWindowSDK init success");
    }

    /**
     * 获取Uri
     */
    @YFunction(name = FUNCTION_GET_URI)
    public void getUrl() {
        // Precondition: the plugin context must be an Activity, otherwise this cast throws
        // ClassCastException.
        Activity activity = (Activity) getContext();
        Intent intent = activity.getIntent();
        Log.i(TAG,"intent = " + intent);
        Uri uri = null;
        if (intent != null) {
            uri = intent.getData();
        }
        // The intent's own data takes priority. The cache is cleared right after reading so that
        // the same cached link is not reported twice.
        if (uri == null) {
            uri = MagicWindowCache.getLaunchData();
            MagicWindowCache.clearLaunchData();
        }
        Log.i(TAG, "uri = " + uri);

        if (uri != null) {
            sendResult(CODE_GET_URI_SUCCESS, uri.getQuery());
            if (intent != null) {
                // Clearing the intent data keeps a later getUrl call from reporting the same
                // launch link again.
                intent.setData(null);
            }
        } else {
            // Only this path can report CODE_GET_URI_FAILURE, and only when MLink calls back with
            // a null Uri.
            MLink.getInstance(getContext()).registerDefault(new MLinkCallback() {
                @Override
                public void execute(Map<String, String> paramsMap, Uri uri, Context context) {
                    Log.i(TAG,"map = " + paramsMap);
                    Log.i(TAG,"uri = " + uri);
                    if (uri != null) {
                        sendResult(CODE_GET_URI_SUCCESS, uri.getQuery());
                    } else {
                        sendResult(CODE_GET_URI_FAILURE, "uri is null");
                    }
                }
            });
            // Any result from these two calls reaches the game only through the callback
            // registered just above.
            MLink.getInstance(getContext()).checkYYB();
            MLink.getInstance(getContext()).deferredRouter();
        }
    }

    @Override
    public void onPause() {
        // Lifecycle events can arrive while no context is set; the guard skips Session calls in
        // that case.
        if (null != getContext()) {
            Session.onPause(getContext());
        }
    }

    @Override
    public void onResume() {
        if (null != getContext()) {
            Session.onResume(getContext());
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (null == getContext()) {
            Log.i(TAG,"context is null");
            return;
        }
        // The intent is dereferenced directly, so a null intent here would throw.
        final Uri uri = intent.getData();
        Log.i(TAG,"New intent = " + intent);
        Log.i(TAG,"New intent data = " + uri);
        if (uri != null) {
            sendResult(CODE_GET_URI_SUCCESS, uri.getQuery());
            // The data is cleared after reporting, matching getUrl, so the link is not delivered
            // again.
            intent.setData(null);
        } else {
            MLink.getInstance(getContext()).checkYYB();
        }
    }
}
