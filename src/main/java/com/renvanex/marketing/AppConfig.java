/*
 * Reads the app id and channel id from the application's manifest meta-data into static fields
 * that the getters return.
 */
package com.renvanex.marketing;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

public class AppConfig {  
    private static String sdkAppId;  
    private static String channelId; 
    private static final String KEY_SDK_APP_ID = "TD_SDK_APP_ID";  
    private static final String KEY_CHANNEL_ID = "TD_CHANNEL_ID";  
    private static final String KEY_CHANNEL_ID_FIX = "channel_id";
  
    public static void init(Context context) {  
        try {  
            ApplicationInfo ai = context.getPackageManager()  
                    .getApplicationInfo(context.getPackageName(),  
                            PackageManager.GET_META_DATA); 
            Bundle bundle = ai.metaData; 
            
            sdkAppId = getMetaDataValue(bundle, KEY_SDK_APP_ID);  
            channelId = getMetaDataValue(bundle, KEY_CHANNEL_ID);  
            
            // When TD_CHANNEL_ID is missing or empty, the channel falls back to the channel_id
            // key.
            if(TextUtils.isEmpty(channelId)){
            	channelId = getMetaDataValue(bundle, KEY_CHANNEL_ID_FIX);
            }
        } catch (Exception e) {  
        	// On failure the fields keep their previous values, which are null before the first
        	// successful run.
        	e.printStackTrace();
        }  
    }  
  
    private static String getMetaDataValue(Bundle metaData, String key) {  
        String value = null;  
        if (metaData != null && metaData.containsKey(key)) {  
            // String.valueOf turns non-string meta-data into text, so an integer 42 becomes "42";
            // an absent key or a null bundle yields null.
            value = String.valueOf(metaData.get(key));  
        }  
        return value;  
    }
  
    public static String getSdkAppId() {  
        return sdkAppId;  
    }  
  
    public static String getChannelId() {  
        return channelId;  
    }  
}
