/*
 * Stand-in for a ShareSDK platform (cn.sharesdk.framework.Platform), which is not served. A share
 * errs unless its parameters hold what its share type needs (text or title, an existing image file
 * or image URL, a link). The WeChat platforms hand it to WeChat (errs when WeChat is not installed),
 * which answers through the app's WXEntryActivity; the others reach no app and complete.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.HashMap;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class Platform {

    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 3;

    private static final int ACTION_SHARE = 1;

    private final Context context;
    private final String name;
    private PlatformActionListener listener;

    Platform(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        if (listener == null) {
            return;
        }
        String missing = params.missing();
        if (missing != null) {
            listener.onError(this, ACTION_SHARE, new IllegalArgumentException(name + ": " + missing));
        } else if (Wechat.NAME.equals(name) || WechatMoments.NAME.equals(name)) {
            if (!WXAPIFactory.createWXAPI(context, null).sendReq(new SendMessageToWX.Req())) {
                listener.onError(this, ACTION_SHARE, new IllegalStateException(name + ": WeChat is not installed"));
            }
        } else {
            // The listener is called at once on the caller's thread, while ShareSDK's own
            // platforms share asynchronously and call back on a worker thread.
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>(params.values));
        }
    }

    public static class ShareParams {

        final HashMap<String, Object> values = new HashMap<String, Object>();
        private int shareType;

        public void setTitle(String title) {
            put("title", title);
        }

        public void setText(String text) {
            put("text", text);
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
            values.put("shareType", shareType);
        }

        public void setImageUrl(String imageUrl) {
            put("imageUrl", imageUrl);
        }

        public void setImagePath(String imagePath) {
            put("imagePath", imagePath);
        }

        public void setUrl(String url) {
            put("url", url);
        }

        public void setTitleUrl(String titleUrl) {
            put("titleUrl", titleUrl);
        }

        public void setSite(String site) {
            put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            put("siteUrl", siteUrl);
        }

        private void put(String key, String value) {
            if (!TextUtils.isEmpty(value)) {
                values.put(key, value);
            }
        }

        private boolean hasImage() {
            String path = (String) values.get("imagePath");
            return values.containsKey("imageUrl") || (path != null && new File(path).isFile());
        }

        String missing() {
            switch (shareType) {
                case SHARE_IMAGE:
                    return hasImage() ? null : "no image";
                case SHARE_WEBPAGE:
                    return values.containsKey("url") || values.containsKey("titleUrl") ? null : "no url";
                default:
                    return values.containsKey("text") || values.containsKey("title") || hasImage() ? null : "nothing to share";
            }
        }
    }
}
