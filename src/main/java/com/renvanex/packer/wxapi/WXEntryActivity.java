/*
 * Receives WeChat SDK intents and passes each request or response to whichever optional handler
 * classes exist at runtime. onCreate and onNewIntent hand the intent to IWXAPI, which calls onReq
 * or onResp on this activity. Each of those first fills the callback list by reflection, then
 * forwards the event to every loaded handler in list order, then finishes the activity. Both paths
 * share the callback list, which is filled at most once per activity instance, on the first event
 * that finds at least one handler.
 */
package com.renvanex.packer.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";
    // 可选的回调类，不存在的类会被跳过
    private static final String[] CALLBACK_CLASS_NAMES = new String[]{
            "com.renvanex.share.weChat.WXShareCallBack",
            "com.renvanex.open.account.support.OpenWXEntryActivity",
            "com.renvanex.sdk.common.OpenWXEntryActivity",
            "com.renvanex.sharesdk.SharesdkWxCallback"
    };
    private IWXAPI api;
    private List<IWXAPIEventHandler> callbacks = new ArrayList<IWXAPIEventHandler>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, null);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent matched to the event being handled now.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        initCallbacks();
        for (IWXAPIEventHandler callback : callbacks) {
            if (null != callback) {
                callback.onReq(req);
            }

        }
        // The activity closes as soon as every handler has seen the request.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        initCallbacks();
        for (IWXAPIEventHandler callback : callbacks) {
            if (null != callback) {
                callback.onResp(resp);
            }
        }
        finish();
    }

    @SuppressWarnings("unchecked")
    private void initCallbacks() {
        Log.e(TAG, "init callbacks");
        // Loading happens only while the list is empty, so when no class resolves, the lookup
        // repeats on every event.
        if (callbacks.isEmpty()) {
            List<Class<?>> cls = new ArrayList<Class<?>>();
            for (String name : CALLBACK_CLASS_NAMES) {
                try {
                    // Class.forName also runs the static initializer of each class it finds.
                    cls.add(Class.forName(name));
                } catch (ClassNotFoundException e) {
                    Log.e(TAG, "WeChat SDK Class: " + name + " Not Found!");
                }
            }
            // Each handler must declare a constructor that takes a Context; it receives this
            // activity. A class without one throws NoSuchMethodException. A class that does not
            // implement IWXAPIEventHandler fails the cast inserted at the assignment below. Both
            // cases land in the catch and are skipped, so later classes still load.
            for (Class<?> c : cls) {
                Constructor<IWXAPIEventHandler> constructor;
                try {
                    constructor = (Constructor<IWXAPIEventHandler>) c.getDeclaredConstructor(Context.class);    //注意：只有这样才能获取到私有方法，getConstructor只能获取公共的
                    constructor.setAccessible(true);
                    IWXAPIEventHandler cb = constructor.newInstance(this);
                    callbacks.add(cb);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
