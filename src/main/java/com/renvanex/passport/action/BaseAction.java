/*
 * Base for one HTTP request to the account server and the handling of its reply. A subclass fills
 * params (or jsonBody) in setParams and names the endpoint in getUrl. execute builds the request
 * and sends it through the action's own NetworkClient on a background RequestThread, which calls
 * onSuccess or onFailure. Those move to the UI thread when the context is an Activity and end in
 * run. run reads the status from the JSON, lets the subclass fill result through parseResponse,
 * and notifies Observable observers with 0 for success, 1 for a server failure code, or 2 for a
 * network or parse error.
 */
package com.renvanex.passport.action;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Observable;
import java.util.TreeMap;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import com.renvanex.passport.account.DebugConfig;
import com.renvanex.passport.util.SignatureUtil;

/**
 * 执行网络请求的实体类
 */
public abstract class BaseAction extends Observable implements ResponseListener, Runnable {

    protected int actionCode;
    protected Context context;
    protected int errorCode;
    protected String errorMessage;
    /**
     * Picks the JSON layout read in run: 0 reads return_code and return_message, 1 reads status
     * and message. Any other value leaves the code at -1, so every reply counts as a failure.
     */
    protected int parseMode;
    /**
     * When true, the GET query is sent without a signature parameter.
     */
    protected boolean skipSignature;

    /**
     * Each action owns its own client, so the response and error fields on it are never shared
     * between actions.
     */
    protected NetworkClient httpHelper;
    protected String jsonBody;
    protected String responseJson;
    /**
     * A TreeMap keeps keys in ascending order, which fixes the order of both the query string and
     * the signed text.
     */
    protected TreeMap<String, String> params;

    /**
     * Set by parseResponse just before observers receive 0; its type depends on the subclass.
     */
    protected Object result;
    /**
     * 使用给定的上下文初始化一个网络请求实体(基类构造函数)
     *
     * @param context    context
     * @param actionCode 网络请求唯一标识
     */
    public BaseAction(Context context, int actionCode) {
        this.context = context;
        this.actionCode = actionCode;
        httpHelper = new NetworkClient(context);
        // Type 1 makes the client send GET. execute and sendRequest switch to POST with jsonBody
        // only when a subclass sets type 2.
        httpHelper.setRequestType(1);
        params = new TreeMap<String, String>();
        parseMode = 0;
    }

    /**
     * 获取当前请求的唯一标识
     */
    public int getActionCode() {
        // Offsets the code passed to the constructor by 600, so action 13 reports 613.
        return actionCode + 600;
    }

    /**
     * 将任何对象进行urlencode
     */
    public String encodeValue(Object value) {
        // Null gives an empty string rather than "null". Other values are URL-encoded as UTF-8, so
        // "a b@c" becomes "a+b%40c".
        String ret = "";
        try {
            if (null != value) {
                ret = URLEncoder.encode(String.valueOf(value), "utf-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Types 1 and 2 add the merchant value under different key names, plus the signature method
     * and a millisecond timestamp. Any other type, such as the 0 used by CheckAccountExistAction,
     * adds nothing.
     */
    protected void addDefaultParams(int type) {
        switch (type) {
            case 1:
                params.put("osap_user", "YOUR_MERCHANT_ID");
                params.put("signature_method", "MD5");
                params.put("timestamp", String.valueOf(System.currentTimeMillis()));
                break;
            case 2:
                params.put("merchant_name", "YOUR_MERCHANT_ID");
                params.put("signature_method", "MD5");
                params.put("timestamp", String.valueOf(System.currentTimeMillis()));
                break;
            default:
                break;
        }

    }

    public abstract void setParams(Object... args);

    protected abstract String getUrl();

    /**
     * 执行请求
     */
    public void execute() {
        try {
            // getUrl is read here, so setParams must run first for subclasses whose URL depends on
            // their parameters.
            if (httpHelper.getRequestType() == 2) {
                sendRequest(getUrl(), jsonBody);
            } else {
                sendRequest(getUrl(), params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取本地的request对象，发送请求
     *
     * @param url    requet to
     * @param params request params
     */
    public void sendRequest(final String url, final Object params) throws UnsupportedEncodingException {
        if (DebugConfig.isDebug()) {
            Log.d("ActionSupport", "action request url is " + url);
        }
        // A null body, such as a type 2 action that left jsonBody unset, sends the bare URL with
        // no query or entity.
        if (null == params) {
            HttpUriRequest request = httpHelper.createRequest(url);
            httpHelper.executeAsync(request, this);
        } else {
            HttpUriRequest request;
            if (2 == httpHelper.getRequestType()) {
                request = httpHelper.createRequest(url);
                // The cast to HttpPost holds because request type 2 makes createRequest return an
                // HttpPost.
                StringEntity entity = new StringEntity((String) params);
                ((HttpPost) request).setEntity(entity);
                httpHelper.executeAsync(request, this);
            } else {
                TreeMap<String, String> paramMap = (TreeMap<String, String>) params;
                StringBuilder requestBuilder = new StringBuilder(url + "?");
                StringBuilder sourceBuilder = new StringBuilder();
                // Values go into the URL as stored, without encoding here, so a subclass that
                // needs escaping stores encodeValue output. With params a=1 and b=2, the URL
                // becomes url?a=1&b=2& and the signed text is a=1b=2 followed by the fixed key.
                for (String key : paramMap.keySet()) {
                    String value = paramMap.get(key);
                    requestBuilder.append(key + "=" + value + "&");
                    sourceBuilder.append(key + "=" + value);
                }
                sourceBuilder.append("YOUR_SIGNATURE_KEY");

                String requestUrl;
                if (skipSignature) {
                    // Drops the trailing '&'. With no params it drops the '?' instead, leaving the
                    // bare URL.
                    requestUrl = requestBuilder.toString().substring(0, requestBuilder.length() - 1);
                } else {
                    // The trailing '&' left by the loop separates the signature from the last
                    // parameter.
                    requestUrl = requestBuilder.append("signature=" + SignatureUtil.sign(sourceBuilder.toString())).toString();
                }
                request = httpHelper.createRequest(requestUrl);
                httpHelper.executeAsync(request, this);
            }
        }
    }

    /**
     * 当网络请求出错时会调用该方法
     *
     * @param errorCode    错误代码
     * @param errorMessage 错误描述
     */
    @Override
    public void onFailure(int errorCode, String errorMessage) {
        Log.e("ActionSupport", "do action response error");
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        // Clearing the body makes run report 2, while the network code and message stay readable
        // for observers.
        this.responseJson = null;
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(this);
        } else {
            this.run();
        }
    }

    /**
     * 当请求服务器返回数据时调用该方法
     *
     * @param responseJson 服务器返回的json数据
     */
    @Override
    public void onSuccess(String responseJson) {
        if (DebugConfig.isDebug()) {
            Log.d("ActionSupport", "action response json is " + responseJson);
        }
        this.responseJson = responseJson;
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(this);
        } else {
            this.run();
        }
    }

    /**
     * 处理请求返回数据并通知观察者（0 成功，1 失败，2 出错）
     */
    @Override
    public void run() {
        try {
            // Observable ignores notifyObservers unless the changed flag is set first.
            setChanged();
            if (null == responseJson) {
                notifyObservers(Integer.valueOf(2));
            } else {
                JSONObject json = new JSONObject(responseJson);
                // Starts at -1 so a reply without a status field counts as a failure. This local
                // shadows the field, which is only updated on failure.
                int errorCode = -1;
                switch (parseMode) {
                    case 0:
                        if (json.has("return_code")) {
                            errorCode = json.getInt("return_code");
                        }
                        if (json.has("return_message")) {
                            this.errorMessage = json.getString("return_message");
                        }
                        // A blank top-level message is filled from the data object.
                        parseErrorMessage(json);
                        break;
                    case 1:
                        if (json.has("status")) {
                            errorCode = json.getInt("status");
                        }
                        if (json.has("message")) {
                            this.errorMessage = json.getString("message");
                        }
                        break;
                    default:
                        break;
                }
                // Example: {"return_code":0} in mode 0 runs parseResponse and sends 0, while
                // {"status":5} in mode 1 sets errorCode to 5 and sends 1.
                if (0 == errorCode) {
                    parseResponse(json);
                    notifyObservers(Integer.valueOf(0));
                } else {
                    this.errorCode = errorCode;
                    notifyObservers(Integer.valueOf(1));
                }
            }
        } catch (Exception e) {
            // Any exception, including invalid JSON or a missing field in parseResponse, sends 2
            // with a fixed message.
            Log.e("ActionSupport", "parse json error on action run method");
            e.printStackTrace();
            this.errorMessage = "parse response json error";
            notifyObservers(Integer.valueOf(2));
        }
    }

    private void parseErrorMessage(JSONObject json) {
        // Only a still-empty message is replaced, and data must be present and non-null. Keys are
        // tried in the order message, failReason, return_message, and the first present wins. If
        // data is not an object, the JSONException is logged and the message stays empty.
        if (TextUtils.isEmpty(errorMessage) && !json.isNull("data")) {
            try {
                JSONObject returnJson = json.getJSONObject("data");
                if (returnJson.has("message")) {
                    this.errorMessage = returnJson.getString("message");
                } else if (returnJson.has("failReason")) {
                    this.errorMessage = returnJson.getString("failReason");
                } else if (returnJson.has("return_message")) {
                    this.errorMessage = returnJson.getString("return_message");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public abstract void parseResponse(JSONObject json) throws JSONException;
}
