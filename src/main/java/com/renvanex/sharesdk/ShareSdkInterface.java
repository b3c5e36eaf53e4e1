/*
 * Exposes ShareSDK sharing to WeChat, QQ and QZone plus two in-place image resizers as plugin
 * functions, each published under a YFunction name and called with string arguments. onInit asks
 * for the GET_ACCOUNTS permission and initialises ShareSDK before any share call looks up a
 * platform. Each share method parses numeric type and channel codes, fills a ShareParams, picks
 * the target Platform and registers a listener that reports 801 or 802 through sendResult. The
 * last constructed instance is kept in a static field so notifyResult can forward results from
 * code that holds no reference. The compress methods decode an image file, redraw it at a new
 * size, re-encode it as JPEG and write it back over the same path.
 */
package com.renvanex.sharesdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.renvanex.ymnsdk.feature.YmnPluginWrapper;
import com.renvanex.ymnsdk.feature.protocol.YFunction;
import com.renvanex.ymnsdk.feature.protocol.YPlugin;
import com.renvanex.ymnsdk.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * requestPermissions casts getContext() to Activity, so the context this plugin runs with must be
 * an Activity or onInit throws ClassCastException.
 */
@YPlugin(entrance = YPlugin.Entrance.ACTIVITY, strategy = YPlugin.Policy.FORCE)
public class ShareSdkInterface extends YmnPluginWrapper {

    private static final String TAG = "SharesdkInterface";

    //微信分享渠道
    private static final int WX_SHARE_SESSION = 1;      //微信聊天
    private static final int WX_SHARE_TIMELINE = 2;     //微信朋友圈
    private static final int WX_SHARE_FAVORITE = 3;     //微信收藏


    /**
     * Set by every constructor call, so if several objects are built only the newest one receives
     * results forwarded by notifyResult.
     */
    private static ShareSdkInterface instance;
    /**
     * Names under which the plugin framework exposes the annotated methods; each compress name is
     * shared by a string overload and a typed overload.
     */
    public static final String SHARESDK_FUNCTION_SHOW_SHARE = "sharesdk_show_share";
    public static final String SHARESDK_FUNCTION_SHOW_SHARE_WX = "sharesdk_show_share_wx";
    public static final String SHARESDK_FUNCTION_SHOW_SHARE_QQ = "sharesdk_show_share_qq";
    public static final String SHARESDK_FUNCTION_SHOW_SHARE_QZONE = "sharesdk_show_share_qzone";
    public static final String SHARESDK_FUNCTION_IMAGE_COMPRESS_W_H = "sharesdk_image_compress_w_h";
    public static final String SHARESDK_FUNCTION_IMAGE_COMPRESS_RATE = "sharesdk_image_compress_rate";

    /**
     * Checked and requested in onInit with request code 10000.
     */
    String[] permissions = new String[]{
            Manifest.permission.GET_ACCOUNTS,
    };


    //分享到好友使用的类型
    private static final int SHARE_TYPE_TEXT = 1;           //文字分享
    /**
     * Codes compared against the parsed shareType argument; the share methods act on only some of
     * them and ignore the rest.
     */
    private static final int SHARE_TYPE_IMAGE = 2;          //图片分享
    private static final int SHARE_TYPE_WEBPAGE = 3;        //网页分享
    private static final int SHARE_TYPE_APP = 4;            //应用信息分享
    private static final int SHARE_TYPE_AUDIO = 5;          //音频分享
    private static final int SHARE_TYPE_VIDEO = 6;          //视频分享
    private static final int SHARE_TYPE_FILE = 7;           //文件形式
    private static final int SHARE_TYPE_EMOTION = 8;        //表情形式
    private static final int SHARE_TYPE_EMOJI = 9;          //emoji表情形式



    public ShareSdkInterface() {
        instance = this;
    }

    /**
     * Static so other classes can report a share outcome; if no instance has been built yet the
     * result is dropped and only logged.
     */
    public static void notifyResult(int code, String message) {
        if (instance != null) {
            instance.sendResult(code, message);
        } else {
            Logger.e("ShareSdkInterface is null");
        }
    }

    /**
     * Fixed identity values returned to the plugin framework.
     */
    @Override
    public String getPluginId() {
        return "20";
    }

    @Override
    public String getPluginName() {
        return "sharesdk";
    }

    @Override
    public String getSdkVersion() {
        return "1.0.0";
    }

    @Override
    public int getPluginVersion() {
        return 7;
    }

    @Override
    public void onInit(Context context) {
        super.onInit(context);
        requestPermissions();
        // ActivityCompat.requestPermissions does not block, so the SDK is initialised whatever the
        // user answers to the permission prompt.
        ShareSDK.initSDK(context);
    }


    private void requestPermissions() {
        // Below Android 6.0 permissions are granted at install time, so no runtime request is
        // made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {  //Android 6.0开始的动态权限，这里进行版本判断
            if (!checkPermissionAllGranted(permissions)) {
                ActivityCompat.requestPermissions((Activity) getContext(), permissions, 10000);
            }
        }
    }


    /**
     * 检查权限是否允许
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        // Stops at the first permission not granted; an empty array yields true, so nothing would
        // be requested.
        boolean isAllGranted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager
                    .PERMISSION_GRANTED) {
                isAllGranted = false;
                break;
            }
        }
        return isAllGranted;
    }


    /**
     * 解析分享图片的路径,分为本地路径和网络路径
     */
    private void parseImagePath(ShareParams sp, String imagePath){
        try {
            // The prefix test covers both http and https; any other string is treated as a local
            // file path. A null path throws inside the try and is only printed, leaving sp without
            // an image.
            if(imagePath.startsWith("http")){        //网络路径不读文件
                sp.setImageUrl(imagePath);
            }else{
                File localFile = new File(imagePath);
                if(!localFile.exists()){                //本地路径验证文件是否存在
                    // A missing file only shows a toast; sp gets no image and the caller still
                    // goes on to share.
                    tryRunOnUiThreadOrJustRun(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getContext(), "找不到目标图片", Toast.LENGTH_SHORT).show();
                        }
                    });
                }else{
                    sp.setImagePath(imagePath);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * 展示一键分享菜单
     */
    @YFunction(name = SHARESDK_FUNCTION_SHOW_SHARE)
    public void showShare(String title, String titleUrl4QzoneRenren, String text,
                          String imageUrl, String url4wx, String comment4QzoneRenren, String site4Qzone, String siteUrl4Qzone) {
        // Every argument goes straight into OnekeyShare and the user picks the platform from its
        // menu; no listener is registered here, so this path sends no 801 or 802.
        Log.d(TAG, "showShare start");
        // 初始化分享
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setTitle(title);

        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl(titleUrl4QzoneRenren);
        // text是分享文本
        oks.setText(text);

        // url在微信、Facebook等平台中使用
        oks.setImageUrl(imageUrl);
        // The image is passed as a URL without parseImagePath, so a local path is not checked or
        // converted here.
        oks.setUrl(url4wx);

        // comment是我对这条分享的评论，仅在人人网使用
        oks.setComment(comment4QzoneRenren);
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(site4Qzone);
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl(siteUrl4Qzone);

        // 启动分享GUI
        oks.show(getContext());
    }


    /**
     * 微信分享，支持的分享类型为文字，图片，web链接
     *1:文本, 2:图片, 3:网页, 4:应用, 5:音频, 6:视频, 7:文件, 8:表情, 9:emoji表情
     * 文字不需要传图片，图片和web链接的图标为图片路径
     * @param shareType 分享类型
     * @param shareFlag 微信分享渠道 1.微信好友（聊天） 2.朋友圈 3.微信收藏（暂未支持）
     */
    @YFunction(name = SHARESDK_FUNCTION_SHOW_SHARE_WX)
    public void showWeChatShare(String shareType, String title, String text, String imagePath, String sharePath, String shareFlag) {

        // shareType and shareFlag are parsed with Integer.parseInt outside any try, so a
        // non-numeric string throws NumberFormatException to the caller.
        Log.d(TAG, "showWeChatShare start");

        ShareParams sp = new ShareParams();
        sp.setTitle(title);
        sp.setText(text);
        // Codes 4 to 9 and unknown values leave the share type unset, so sp carries only title and
        // text.
        switch (Integer.parseInt(shareType)){
            case SHARE_TYPE_TEXT:
                sp.setShareType(Platform.SHARE_TEXT);
                break;
            case SHARE_TYPE_IMAGE:
                sp.setShareType(Platform.SHARE_IMAGE);          //分享类型为图片
                parseImagePath(sp, imagePath);
                break;
            case SHARE_TYPE_EMOTION:
                break;
            case SHARE_TYPE_EMOJI:
                break;
            case SHARE_TYPE_APP:
                break;
            case SHARE_TYPE_AUDIO:
                break;
            case SHARE_TYPE_VIDEO:
                break;
            // For a web page the image serves as the link's icon and sharePath is the target URL.
            case SHARE_TYPE_WEBPAGE:
                sp.setShareType(Platform.SHARE_WEBPAGE);
                parseImagePath(sp, imagePath);
                sp.setUrl(sharePath);
                break;
        }

        Platform weChat = null;
        // Flag 3 and any unknown value leave weChat null, which ends the call below.
        switch (Integer.parseInt(shareFlag)){
            case WX_SHARE_SESSION:
                weChat = ShareSDK.getPlatform(Wechat.NAME);
                break;
            case WX_SHARE_TIMELINE:
                weChat = ShareSDK.getPlatform(WechatMoments.NAME);
                break;
            case WX_SHARE_FAVORITE:
                Log.e(TAG, "微信分享到收藏暂未支持!");
                break;
        }

        // Returning here skips sendResult, so the caller gets no result for a bad channel code.
        if(null == weChat){
            Log.e(TAG, "微信分享类型错误!");
            return;
        }
        //注册分享回调
        weChat.setPlatformActionListener(new PlatformActionListener() {
            // Only the error path reports back directly, with code 802.
            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                //失败的回调，platform:平台对象，action:表示当前的动作，throwable:异常信息
                sendResult(802, "微信分享发送失败");
                Log.d(TAG, "微信分享发送失败");
                throwable.printStackTrace();

            }

            // WeChat's answer to a sent share reaches SharesdkWxCallback through WXEntryActivity,
            // which sends 801 or 802, so success and cancel are only logged here.
            @Override
            public void onComplete(Platform platform, int action,
                                   HashMap<String, Object> paramHashMap) {
                //成功，platform:平台对象，action:表示当前的动作，paramHashMap:平台返回的信息
                JSONObject wxShareObj = new JSONObject(paramHashMap);
                Log.d(TAG, "微信分享发送成功" + ", paramHashMap: " + wxShareObj.toString());

            }

            @Override
            public void onCancel(Platform platform, int action) {
                //取消，platform:平台对象，action:表示当前的动作
                Log.d(TAG, "微信分享发送取消");
            }
        });
        // Sharing is asynchronous; the listener above fires later.
        weChat.share(sp);
    }


    @YFunction(name = SHARESDK_FUNCTION_SHOW_SHARE_QQ)
    public void showQQShare(String shareType, String title, String text, String imagePath, String sharePath) {
        Log.d(TAG, "showQQShare start");

        ShareParams sp = new ShareParams();
        // Only the web page type sets title, link and text; any other code shares just the image
        // parsed below.
        switch (Integer.parseInt(shareType)){
            case SHARE_TYPE_WEBPAGE:
                sp.setTitle(title);
                sp.setTitleUrl(sharePath);
                sp.setText(text);
                break;
        }
        // Runs for every share type, so a web page share also carries the image as its picture.
        parseImagePath(sp, imagePath);

        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        //注册分享回调
        qq.setPlatformActionListener(new PlatformActionListener() {
            public void onError(Platform platform, int action, Throwable throwable) {
                //失败的回调，platform:平台对象，action:表示当前的动作，throwable:异常信息
                sendResult(802, "QQ分享发送失败");
                throwable.printStackTrace();
            }

            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                //成功，platform:平台对象，action:表示当前的动作，res:平台返回的信息
                sendResult(801, "QQ分享发送成功");
            }

            public void onCancel(Platform platform, int action) {
                //取消，platform:平台对象，action:表示当前的动作
                sendResult(802, "QQ分享发送取消");
            }
        });
        qq.share(sp);

    }


    /**
     * QQ空间分享
     *  1:文本, 2:图片 , 8:表情
     */
    @YFunction(name = SHARESDK_FUNCTION_SHOW_SHARE_QZONE)
    public void showQzoneShare(String shareType, String title, String text, String imagePath, String sharePath, String site, String siteUrl) {
        Log.d(TAG, "showQzoneShare start");

        ShareParams sp = new ShareParams();
        // Text, site name and site URL are set for every QZone share type.
        sp.setText(text);
        sp.setSite(site);
        sp.setSiteUrl(siteUrl);

        // Image shares carry title, link and image; text shares carry title and link; emotion
        // shares carry only the image, and other codes add nothing.
        switch (Integer.parseInt(shareType)){
            case SHARE_TYPE_IMAGE:
                sp.setTitle(title);
                sp.setTitleUrl(sharePath);
                parseImagePath(sp, imagePath);
                break;
            case SHARE_TYPE_TEXT:
                sp.setTitle(title);
                sp.setTitleUrl(sharePath);
                break;
            case SHARE_TYPE_EMOTION:
                parseImagePath(sp, imagePath);
                break;
        }

        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        // Same code scheme as QQ: 801 on completion, 802 on error or cancel.
        qzone.setPlatformActionListener(new PlatformActionListener() {
            public void onError(Platform platform, int action, Throwable throwable) {
                //失败的回调，platform:平台对象，action:表示当前的动作，throwable:异常信息
                sendResult(802, "QZone分享发送失败");
                throwable.printStackTrace();

            }

            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                //成功，platform:平台对象，action:表示当前的动作，res:平台返回的信息
                sendResult(801, "QZone分享发送成功");
            }

            public void onCancel(Platform platform, int action) {
                //取消，platform:平台对象，action:表示当前的动作
                sendResult(802, "QZone分享发送取消");
            }
        });
        qzone.share(sp);
    }


    /**
     * The rate is parsed outside the try below, so a non-numeric string throws
     * NumberFormatException to the caller.
     */
    @YFunction(name = SHARESDK_FUNCTION_IMAGE_COMPRESS_RATE)
    public void compressBitmapToFile(String imagePath, String compressRate) {
        // parseDouble returns a primitive double, which is boxed to Double and so calls the
        // overload below rather than this one.
        compressBitmapToFile(imagePath, Double.parseDouble(compressRate));
    }

    /**
     * 压缩(长宽都按比例压缩)
     * @param compressRate  压缩比率(如需宽高都变为原来的50%,则compressRate=0.5)
     */
    @YFunction(name = SHARESDK_FUNCTION_IMAGE_COMPRESS_RATE)
    public void compressBitmapToFile(String imagePath, Double compressRate) {
        try{
            if(TextUtils.isEmpty(imagePath)){
                Log.e(TAG, "imagePath is null");
                return;
            }

            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);

            if (bitmap == null) {
                Log.e(TAG, "bitmap is null");
                return ;
            }

            // Each side is multiplied by the rate and truncated: a 1080x1920 image at 0.5 becomes
            // 540x960, and a 1001 pixel side at 0.3 becomes 300. A rate small enough to give a
            // side of 0 makes createBitmap throw, which is caught and leaves the file unchanged.
            Bitmap outBm = Bitmap.createBitmap((int) (bitmap.getWidth() * compressRate), (int) (bitmap.getHeight() * compressRate), Config.ARGB_8888);
            Canvas canvas = new Canvas(outBm);
            Rect dstRect = new Rect(0, 0, (int) (bitmap.getWidth() * compressRate), (int) (bitmap.getHeight() * compressRate));
            // A null source rectangle draws the whole original, scaled to fill dstRect.
            canvas.drawBitmap(bitmap, null, dstRect, null);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The result is always JPEG at quality 70 with no alpha, even when the original was a
            // PNG and the file name keeps its extension.
            outBm.compress(CompressFormat.JPEG, 70, baos);

            // The original file is opened for writing only after encoding has succeeded, so an
            // earlier failure leaves it intact; from here on it is overwritten in place.
            FileOutputStream fos = new FileOutputStream(imagePath);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Width and height are parsed outside the try, so non-numeric input throws
     * NumberFormatException to the caller.
     */
    @YFunction(name = SHARESDK_FUNCTION_IMAGE_COMPRESS_W_H)
    public void compressBitmapToFile(String imagePath, String compressWidth, String compressHeight) {
        compressBitmapToFile(imagePath, Integer.parseInt(compressWidth), Integer.parseInt(compressHeight));
    }

    /**
     * 压缩(长宽按参数,图片会被拉伸)
     * @param compressWidth 压缩后的宽(最后图片的宽)
     * @param compressHeight 压缩后的长(最后图片的长)
     */
    @YFunction(name = SHARESDK_FUNCTION_IMAGE_COMPRESS_W_H)
    public void compressBitmapToFile(String imagePath, int compressWidth, int compressHeight) {
        try{
            if(TextUtils.isEmpty(imagePath)){
                Log.e(TAG, "imagePath is null");
                return;
            }

            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);

            if (bitmap == null) {
                Log.e(TAG, "bitmap is null");
                return ;
            }

            // The aspect ratio is not kept: a 1000x500 image sized to 200x200 is shrunk five times
            // across but only two and a half times down. A zero or negative size makes
            // createBitmap throw, which is caught below.
            Bitmap outBm = Bitmap.createBitmap(compressWidth, compressHeight, Config.ARGB_8888);
            Canvas canvas = new Canvas(outBm);
            Rect dstRect = new Rect(0, 0, compressWidth, compressHeight);
            canvas.drawBitmap(bitmap, null, dstRect, null);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            outBm.compress(CompressFormat.JPEG, 70, baos);

            // As in the rate version, the decoded source is replaced by the re-encoded JPEG at the
            // same path.
            FileOutputStream fos = new FileOutputStream(imagePath);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();

        }catch (Exception e){
            e.printStackTrace();
        }
    }




}
