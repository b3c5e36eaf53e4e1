/*
 * Runs one HTTP request through Apache HttpClient and hands back the body. createRequest builds a
 * GET or POST according to requestType, and executeAsync starts a RequestThread. That thread calls
 * execute, then either readResponseBody or reports errorCode and errorMessage to the listener.
 * execute stores the client and response in fields that readResponseBody reads afterwards, so the
 * two must run in that order on the same instance. Each execute creates a new client that is later
 * shut down.
 */
package com.renvanex.passport.action;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.URLDecoder;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

import com.renvanex.passport.util.DeviceInfo;

/**
 * 网络请求封装类
 */
public class NetworkClient {

    /**
     * The derived URLs below are concatenated once when the class loads, so reassigning a base URL
     * later does not change them.
     */
    public static String hpsBaseUrl = "https://hps.example/";
    public static String regUserBaseUrl = "https://reguser.example/";
    public static String openSdkBaseUrl = "https://opensdk.example/index.php/v1/ext/Woa/";
    public static String validateSignatureUrl = hpsBaseUrl + "cas/validate.signature";
    public static String bindPhoneUrl = hpsBaseUrl + "msc/info/bindPhoneNew";
    public static String bindEmailUrl = hpsBaseUrl + "msc/info/bindEmailNew";
    public static String unbindPhoneUrl = hpsBaseUrl + "msc/info/unbindPhone";
    public static String unbindEmailUrl = hpsBaseUrl + "msc/info/unbindEmail";
    public static String realInfoPhoneUrl = hpsBaseUrl + "authen/realInfoPhone/query";
    public static String realInfoEmailUrl = hpsBaseUrl + "authen/realInfoEmail/query";
    public static String sendCodeUrl = hpsBaseUrl + "msc/info/sendCode";
    public static String validCodeUrl = hpsBaseUrl + "msc/info/validCode";
    public static String querySndaIdUrl = hpsBaseUrl + "msc/info/querySndaIdByPhone";
    public static String modifyPwdUrl = hpsBaseUrl + "msc/user/newModifyPwd";
    public static String queryBindLoginPhoneStatusUrl = hpsBaseUrl + "msc/user/querybindLoginPhoneStatus";
    public static String bindLoginPhoneUrl = hpsBaseUrl + "msc/user/bindLoginPhone";
    public static String queryBindLoginEmailStatusUrl = hpsBaseUrl + "msc/user/querybindLoginEmailStatus";
    public static String bindLoginEmailUrl = hpsBaseUrl + "msc/user/bindLoginEmail";

    public static String queryRealNameUrl = openSdkBaseUrl + "queryRealNameInfo";
    public static String setRealNameUrl = openSdkBaseUrl + "setRealNameInfo";

    public static String validateCodeUrl = regUserBaseUrl + "user/validate-code.json";

    public static String registerQuickUrl = regUserBaseUrl + "user/register/quick.json";
    public static String registerUsernameUrl = regUserBaseUrl + "user/register/username.json";
    public static String usernameExistenceUrl = regUserBaseUrl + "user/existence/username";
    public static String mobileExistenceUrl = regUserBaseUrl + "user/existence/mobile";
    public static String emailExistenceUrl = regUserBaseUrl + "user/existence/email";

    // 1: GET，其他: POST
    private int requestType;
    private HttpClient httpClient;
    private HttpResponse response;
    /**
     * Package-private so RequestThread can read them after execute returns false. 600 marks a
     * timeout, 601 any other exception, and other values are the HTTP status code.
     */
    int errorCode;
    String errorMessage;
    private Context context;

    public NetworkClient(Context context) {
        this.context = context;
    }

    public int getRequestType() {
        return requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public HttpUriRequest createRequest(String url) {
        HttpUriRequest request;

        // Only 1 means GET; 0, 2 or any other value gives POST.
        if (requestType == 1) {
            request = new HttpGet(url);
        } else {
            request = new HttpPost(url);
        }
        // Turns off Expect: 100-continue so a POST body is sent without waiting for an interim
        // reply.
        request.getParams().setBooleanParameter("http.protocol.expect-continue", false);

        return request;
    }

    public void executeAsync(HttpUriRequest request, ResponseListener listener) {
        // Each call starts a new thread, and the listener is called on that thread.
        RequestThread thread = new RequestThread(this, request, listener);
        thread.start();
    }

    public boolean execute(HttpUriRequest request) {
        httpClient = createHttpClient();

        try {
            response = httpClient.execute(request);
            StatusLine status = response.getStatusLine();
            // A response without a status line is treated as success.
            if (status == null) {
                return true;
            }

            int statusCode = status.getStatusCode();
            // Any code other than 200, including other 2xx codes, counts as failure; for example,
            // 404 sets errorCode 404 with its reason phrase.
            if (statusCode != 200) {
                this.errorCode = statusCode;
                this.errorMessage = status.getReasonPhrase();
                // The client is shut down here because RequestThread does not call
                // readResponseBody after a failure.
                httpClient.getConnectionManager().shutdown();
                return false;
            }

            return true;
        } catch (ConnectTimeoutException e) {
            errorCode = 600;
            errorMessage = "connect timeout";
        } catch (SocketTimeoutException e) {
            errorCode = 600;
            errorMessage = "socket timeout";
        } catch (Exception e) {
            e.printStackTrace();
            errorCode = 601;
            errorMessage = "request data error " + e.getMessage();
        }

        // Reached only from the catch blocks, where readResponseBody is likewise skipped.
        httpClient.getConnectionManager().shutdown();
        return false;
    }

    public HttpClient createHttpClient() {
        HttpParams params = new BasicHttpParams();
        // Connect timeout is 15 s and read timeout 25 s; either expiring becomes code 600 in
        // execute.
        HttpConnectionParams.setConnectionTimeout(params, 15000);
        HttpConnectionParams.setSoTimeout(params, 25000);
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, "UTF-8");
        // A non-null proxy from DeviceInfo becomes the default route for this client.
        HttpHost host = DeviceInfo.getProxy(context);
        if (null != host) {
            params.setParameter("http.route.default-proxy", host);
        }
        return new DefaultHttpClient(params);
    }

    public String readResponseBody() {
        String responseJson = null;
        try {
            // With no stored response this returns null, which BaseAction.run reports as 2.
            if (response == null) {
                return null;
            }

            InputStream content = response.getEntity().getContent();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();

            int count;
            byte[] data = new byte[512];
            // Copies the stream in 512-byte chunks until read returns -1.
            while ((count = content.read(data)) != -1) {
                bos.write(data, 0, count);
            }
            // The bytes become a String with the platform default charset. URL decoding then turns
            // %XX sequences into characters and '+' into spaces.
            responseJson = new String(bos.toByteArray());
            responseJson = URLDecoder.decode(responseJson, "UTF-8");
            try {
                content.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            // On an error the method returns whatever responseJson held at that point: null, or
            // the undecoded text if only decoding failed.
            e.printStackTrace();
        } finally {
            if (httpClient != null) {
                // Releases the client created in execute whether or not reading succeeded.
                httpClient.getConnectionManager().shutdown();
            }
        }
        return responseJson;
    }
}
