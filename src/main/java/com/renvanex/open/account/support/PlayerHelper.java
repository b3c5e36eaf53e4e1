/*
 * Calls account server endpoints for real-name verification, SMS codes and mobile-number binding.
 * Each public static method builds a signed parameter set and reports the result to a
 * caller-supplied listener. Every method follows the same path: fixed app id, key and type values,
 * the caller's arguments and the current Unix time in seconds go into a TreeMap. getSign turns
 * that map into an MD5 signature, and the same values plus the signature go to a PlayerDataSource
 * call obtained from DataSourceFactory. Results arrive only through the enqueued callback and then
 * the listener. Methods ending in ForWoa send type "1"; every other method sends "0".
 */
package com.renvanex.open.account.support;

import com.renvanex.mvp.ReplyCall;
import com.renvanex.mvp.ReplyCallback;
import com.renvanex.mvp.entity.Reply;
import com.renvanex.open.account.data.DataSourceFactory;
import com.renvanex.open.account.data.PlayerDataSource;
import com.renvanex.open.account.data.model.GetRealNameResponse;
import com.renvanex.open.account.data.model.HttpSendSms;
import com.renvanex.open.account.data.model.NormalResponse;
import com.renvanex.open.account.data.model.QueryMobileResponse;
import com.renvanex.open.util.SystemUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * 手机号,实名认证等帮助类
 * 
 */
public class PlayerHelper {

    /**
     * Receives the outcome of getRealName. A successful reply whose identity flag is false is
     * delivered to onGetRealNameFailure with code -1, so success is only reached for an identified
     * player.
     */
    public interface GetRealNameStausListener {

        /**
         * 查询实名认证状态失败
         * 
         * @param code 错误码
         * @param errMsg 失败错误信息
         */
        void onGetRealNameFailure(int code, String errMsg);

        /**
         * 查询实名认证状态成功
         * 
         * @param status 认证状态
         */
        void onGetRealNameSuccess(String status);

    }

    /**
     * Shared by both mobile queries. A successful reply that reports no bound number is delivered
     * as a failure with code -1, so onQueryMobileSuccess is called only when a number is bound.
     */
    public interface QueryMobileListener {
        /**
         * 查询手机号失败
         * 
         * @param code 错误码
         * @param errMsg 失败错误信息
         */
        void onQueryMobileFailure(int code, String errMsg);

        /**
         * 查询手机号成功
         * 
         * @param mobile 绑定的手机号
         */
        void onQueryMobileSuccess(String mobile);
    }

    /**
     * Shared by saveMobileForThird and saveMobileForWoa. Success carries no data because neither
     * method reads the reply body.
     */
    public interface SaveMobileListener {
        /**
         * 保存到第三方手机号失败
         * 
         * @param code 错误码
         * @param msg 失败错误信息
         */
        void onSaveMobileFailure(int code, String msg);

        /**
         * 保存到第三方手机号成功
         */
        void onSaveMobileSuccess();
    }

    /**
     * The session key handed to onSendSmsSuccess comes from the SMS reply, and saveMobileForWoa
     * takes a value of this kind as its sessionKey argument.
     */
    public interface SendSmsListener {
        /**
         * 发送短信失败
         * 
         * @param code 错误码
         * @param msg 失败错误信息
         */
        void onSendSmsFailure(int code, String msg);

        /**
         * 发送短信成功
         * 
         * @param sessionKey 校验手机号是是否有效标识
         */
        void onSendSmsSuccess(String sessionKey);
    }

    /**
     * Any successful reply counts as verified, because setRealName does not inspect the
     * NormalResponse body.
     */
    public interface SetRealNameListener {
        /**
         * 实名认证失败
         * 
         * @param code 错误码
         * @param errMsg 失败错误信息
         */
        void onSetRealNameFailure(int code, String errMsg);

        /**
         * 实名认证成功
         */
        void onSetRealNameSuccess();

    }

    /**
     * 查询是否进行了实名认证,并返回认证状态.
     * 
     * @param playerGuId 玩家ID
     * @param listener
     */
    public static void getRealName(String playerGuId,
            final GetRealNameStausListener listener) {
        String appid = "YOUR_APP_ID";
        String signKey = "YOUR_APP_SECRET";
        String type = "0";
        String areaId = "60001";
        // Unix time in whole seconds. The same string is signed and sent, so it is computed once
        // and reused for both.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        // TreeMap keeps keys in ascending order, which getSign relies on to build the signed
        // string in a fixed order. Keys are signed by name, so renaming one changes the signature.
        TreeMap<String, String> signMap = new TreeMap<String, String>();
        signMap.put("appid", appid);
        signMap.put("type", type);
        signMap.put("area_id", areaId);
        signMap.put("numid", playerGuId);
        signMap.put("time", time);
        String sign = getSign(signMap, signKey);

        PlayerDataSource playerDataSource = DataSourceFactory
                .getPlayerDataSource();
        ReplyCall<Reply<GetRealNameResponse>> call = playerDataSource
                .getRealName(appid, type, areaId, playerGuId, time, sign);
        // Each outcome ends in exactly one listener call; transport and server failures pass their
        // code and message through unchanged.
        call.enqueue(new ReplyCallback<GetRealNameResponse>(false) {

            @Override
            public void onSuccess(GetRealNameResponse t) {
                // A successful reply is split again. Only an identified player yields the status;
                // otherwise the listener gets failure -1 with a fixed message.
                if (t.isIdentity()) {
                    listener.onGetRealNameSuccess(t.getStatus());
                } else {
                    listener.onGetRealNameFailure(-1, "未进行认证");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                listener.onGetRealNameFailure(code, msg);
            }

        });
    }

    /**
     * 提交实名认证信息.
     * 
     * @param playerGuId 玩家ID
     * @param name 姓名
     * @param identifiedNum 身份证号
     * @param listener
     */
    public static void setRealName(String playerGuId, String name,
            String identifiedNum, final SetRealNameListener listener) {
        String appid = "YOUR_APP_ID";
        String signKey = "YOUR_APP_SECRET";
        String type = "0";
        String areaId = "60001";
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        TreeMap<String, String> signMap = new TreeMap<String, String>();
        // UTF-8 is always supported by Java, so the catch is not reached in practice. If it were,
        // the keys after name would be missing from the signed map.
        try {
            signMap.put("appid", appid);
            signMap.put("type", type);
            signMap.put("area_id", areaId);
            signMap.put("numid", playerGuId);
            // The signature covers the URL-encoded form of name, while the setRealName call below
            // receives name as given.
            signMap.put("name", URLEncoder.encode(name, "UTF-8"));
            signMap.put("identity_number", identifiedNum);
            signMap.put("time", time);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The signature is computed from the map only, so identifiedNum is signed exactly as
        // passed, without encoding.
        String sign = getSign(signMap, signKey);

        PlayerDataSource playerDataSource = DataSourceFactory
                .getPlayerDataSource();

        ReplyCall<Reply<NormalResponse>> call = playerDataSource.setRealName(
                appid, type, areaId, playerGuId, name, identifiedNum, time,
                sign);
        call.enqueue(new ReplyCallback<NormalResponse>(false) {

            @Override
            public void onSuccess(NormalResponse t) {
                listener.onSetRealNameSuccess();
            }

            @Override
            public void onFailure(int code, String msg) {
                listener.onSetRealNameFailure(code, msg);
            }

        });
    }

    /**
     * 保存手机号到第三方系统
     * 
     * @param platformUid 平台用户ID
     * @param mobilePhone 手机号
     * @param num 验证码
     * @param listener
     */
    public static void saveMobileForThird(String platformUid,
            String mobilePhone, String num, final SaveMobileListener listener) {
        String appid = "YOUR_APP_ID";
        String signKey = "YOUR_APP_SECRET";
        String type = "0";
        String platformId = "60001";
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        TreeMap<String, String> signMap = new TreeMap<String, String>();
        signMap.put("appid", appid);
        signMap.put("type", type);
        signMap.put("platform_id", platformId);
        signMap.put("platform_uid", platformUid);
        signMap.put("mobilePhone", mobilePhone);
        // num is the verification code the user received; it is both signed and sent.
        signMap.put("num", num);
        signMap.put("time", time);
        // Unlike the real-name calls, this request signs platform_id and platform_uid instead of
        // area_id and numid.
        String sign = getSign(signMap, signKey);

        PlayerDataSource dataSource = DataSourceFactory.getPlayerDataSource();
        ReplyCall<Reply<NormalResponse>> call = dataSource.saveMobileForYmn(
                appid, type, platformId, platformUid, mobilePhone, num, time,
                sign);
        call.enqueue(new ReplyCallback<NormalResponse>(false) {

            @Override
            public void onSuccess(NormalResponse t) {
                listener.onSaveMobileSuccess();
            }

            @Override
            public void onFailure(int code, String msg) {
                listener.onSaveMobileFailure(code, msg);
            }
        });
    }

    /**
     * 保存手机号至WOA系统
     * 
     * @param sndaId sndaid
     * @param mobilePhone 手机号
     * @param num 验证码
     * @param sessionKey 校验手机号是否有效标识
     * @param listener
     */
    public static void saveMobileForWoa(String sndaId, String mobilePhone,
            String num, String sessionKey, final SaveMobileListener listener) {
        String appid = "YOUR_APP_ID";
        String signKey = "YOUR_APP_SECRET";
        String type = "1";
        String ptAreaId = "1";
        // The device address from SystemUtil is both signed and sent as client_ip, so it is read
        // once and reused.
        String clientIp = SystemUtil.getIpAddress();
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        TreeMap<String, String> signMap = new TreeMap<String, String>();
        signMap.put("appid", appid);
        signMap.put("type", type);
        signMap.put("area_id", ptAreaId);
        signMap.put("client_ip", clientIp);
        // Of the two save methods, only this one signs the SMS session key; saveMobileForThird
        // sends no session key at all.
        signMap.put("smsSessionKey", sessionKey);
        signMap.put("sndaId", sndaId);
        signMap.put("mobilePhone", mobilePhone);
        signMap.put("num", num);
        signMap.put("time", time);
        // The signed map holds nine entries, and the same nine values are passed to
        // saveMobileForWoa along with the signature.
        String sign = getSign(signMap, signKey);

        PlayerDataSource dataSource = DataSourceFactory.getPlayerDataSource();
        ReplyCall<Reply<NormalResponse>> call = dataSource.saveMobileForWoa(
                appid, type, ptAreaId, clientIp, sessionKey, sndaId,
                mobilePhone, num, time, sign);
        call.enqueue(new ReplyCallback<NormalResponse>(false) {

            @Override
            public void onSuccess(NormalResponse t) {
                listener.onSaveMobileSuccess();
            }

            @Override
            public void onFailure(int code, String msg) {
                listener.onSaveMobileFailure(code, msg);
            }
        });
    }

    /**
     * 给第三方系统手机发送验证码
     * 
     * @param mobilePhone 手机号
     */
    public static void sendSmsForThird(String mobilePhone,
            final SendSmsListener listener) {
        String appid = "YOUR_APP_ID";
        String signKey = "YOUR_APP_SECRET";
        String type = "0";
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        TreeMap<String, String> signMap = new TreeMap<String, String>();
        signMap.put("appid", appid);
        signMap.put("type", type);
        signMap.put("mobilePhone", mobilePhone);
        signMap.put("time", time);
        // Only appid, type, mobilePhone and time are signed here, which matches the four values
        // sent besides the signature.
        String sign = getSign(signMap, signKey);

        PlayerDataSource dataSource = DataSourceFactory.getPlayerDataSource();
        ReplyCall<Reply<HttpSendSms.Response>> call = dataSource.sendSmsForYmn(
                appid, type, mobilePhone, time, sign);

        call.enqueue(new ReplyCallback<HttpSendSms.Response>(false) {

            @Override
            public void onFailure(int code, String msg) {
                listener.onSendSmsFailure(code, msg);
            }

            @Override
            public void onSuccess(HttpSendSms.Response t) {
                // The session key is taken from the reply as is and handed to the caller for the
                // later save step.
                listener.onSendSmsSuccess(t.getSessionKey());
            }
        });
    }

    /**
     * 给WOA系统手机发送验证码
     * 
     * @param mobilePhone 手机号
     */
    public static void sendSmsForWoa(String mobilePhone,
            final SendSmsListener listener) {
        String appid = "YOUR_APP_ID";
        String signKey = "YOUR_APP_SECRET";
        String type = "1";
        String ptAreaId = "1";
        String clientIp = SystemUtil.getIpAddress();
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        TreeMap<String, String> signMap = new TreeMap<String, String>();
        signMap.put("appid", appid);
        signMap.put("type", type);
        signMap.put("mobilePhone", mobilePhone);
        // This request signs areaId and clientIp in camel case, unlike saveMobileForWoa's area_id
        // and client_ip. Key spelling is part of the signed string, so each map keeps its own
        // names.
        signMap.put("areaId", ptAreaId);
        signMap.put("clientIp", clientIp);
        signMap.put("time", time);
        String sign = getSign(signMap, signKey);

        PlayerDataSource dataSource = DataSourceFactory.getPlayerDataSource();
        ReplyCall<Reply<HttpSendSms.Response>> call = dataSource.sendSmsForWoa(
                appid, type, mobilePhone, ptAreaId, clientIp, time, sign);
        call.enqueue(new ReplyCallback<HttpSendSms.Response>(false) {

            @Override
            public void onFailure(int code, String msg) {
                listener.onSendSmsFailure(code, msg);
            }

            @Override
            public void onSuccess(HttpSendSms.Response t) {
                listener.onSendSmsSuccess(t.getSessionKey());
            }
        });
    }

    /**
     * 查询第三方手机号
     * 
     * @param platformUid 平台用户ID
     * @param listener
     */
    public static void queryMobileForThird(String platformUid,
            final QueryMobileListener listener) {
        String appid = "YOUR_APP_ID";
        String signKey = "YOUR_APP_SECRET";
        String type = "0";
        String platformId = "60001";
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        TreeMap<String, String> signMap = new TreeMap<String, String>();
        signMap.put("appid", appid);
        signMap.put("type", type);
        signMap.put("platform_id", platformId);
        signMap.put("platform_uid", platformUid);
        signMap.put("time", time);

        // The signature is built before the data source is fetched. The map is not used after this
        // point.
        String sign = getSign(signMap, signKey);
        PlayerDataSource dataSource = DataSourceFactory.getPlayerDataSource();
        ReplyCall<Reply<QueryMobileResponse>> call = dataSource
                .queryMobileForYmn(appid, type, platformId, platformUid, time,
                        sign);
        call.enqueue(new ReplyCallback<QueryMobileResponse>(false) {

            @Override
            public void onFailure(int code, String msg) {
                listener.onQueryMobileFailure(code, msg);
            }

            @Override
            public void onSuccess(QueryMobileResponse t) {
                // A reply without a bound number is turned into failure -1 even though the request
                // itself succeeded.
                if (t.isBinded()) {
                    listener.onQueryMobileSuccess(t.getMobile());
                } else {
                    listener.onQueryMobileFailure(-1, "未绑定手机");
                }
            }
        });
    }

    /**
     * 查询WOA系统手机号
     * 
     * @param sndaId sndaId
     * @param listener
     */
    public static void queryMobileForWoa(String sndaId,
            final QueryMobileListener listener) {
        String appid = "YOUR_APP_ID";
        String signKey = "YOUR_APP_SECRET";
        String type = "1";
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        TreeMap<String, String> signMap = new TreeMap<String, String>();
        signMap.put("appid", appid);
        signMap.put("type", type);
        signMap.put("sndaId", sndaId);
        signMap.put("time", time);

        // Only appid, type, sndaId and time are signed for the WOA query, with no area or client
        // address.
        String sign = getSign(signMap, signKey);
        PlayerDataSource dataSource = DataSourceFactory.getPlayerDataSource();
        ReplyCall<Reply<QueryMobileResponse>> call = dataSource
                .queryMobileForWoa(appid, type, sndaId, time, sign);
        call.enqueue(new ReplyCallback<QueryMobileResponse>(false) {

            @Override
            public void onFailure(int code, String msg) {
                listener.onQueryMobileFailure(code, msg);
            }

            @Override
            public void onSuccess(QueryMobileResponse t) {
                // Same split as queryMobileForThird: an unbound account becomes failure -1 with a
                // fixed message.
                if (t.isBinded()) {
                    listener.onQueryMobileSuccess(t.getMobile());
                } else {
                    listener.onQueryMobileFailure(-1, "未绑定手机");
                }
            }
        });
    }

    /**
     * Appends key=value& for each entry in ascending key order, then appends signKey, and returns
     * SystemUtil.md5 of the whole string. For {appid=a, time=5, type=0} with key k, the input is
     * "appid=a&time=5&type=0&k". Values are joined without encoding, and a null value becomes the
     * text "null". Order follows String.compareTo, so upper-case letters sort before lower-case
     * ones.
     */
    public static String getSign(TreeMap<String, String> map, String signKey) {
        StringBuilder sb = new StringBuilder();
        Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            String key = entry.getKey();
            String val = entry.getValue();
            sb.append(key + "=" + val + "&");
        }
        sb.append(signKey);
        return SystemUtil.md5(sb.toString());
    }

}
