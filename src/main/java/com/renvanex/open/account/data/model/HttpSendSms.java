/*
 * Builds the Woa-platform request that asks for a verification code for a phone number. The
 * Response yields an SMS session key, which HttpWoaMobileLogin.requestEntity takes together with
 * the code.
 */
package com.renvanex.open.account.data.model;

/** 发送验证码 */
public class HttpSendSms  implements HttpWoa {
    public static HttpEntity<Request> requestEntity(String phoneNum)
    {
        HttpEntity<Request> entity=new HttpEntity<Request>();
        entity.setPlatformId(PLATFORM_ID);
        entity.setPlatformName(PLATFORM_NAME);
        entity.setData(new Request(phoneNum));
        return entity;
    }

    public static class Request
    {
        protected String mobile;
        protected String loginAccount;
        public Request(String phoneNum) {
            this.mobile = phoneNum;
            // loginAccount is always empty in this body.
            this.loginAccount="";
        }
    }

    public static class Response
    {
        private String smsSessionKey;
        public String getSessionKey() {
            return smsSessionKey;
        }

    }
}
