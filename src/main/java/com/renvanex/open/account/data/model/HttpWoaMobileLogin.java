/*
 * Builds the Woa login request from a phone number, the verification code and the SMS session key
 * returned through HttpSendSms. Its Response returns a ticket plus display names of bound
 * accounts, matching the username and ticket inputs of HttpWoaTrustLogin.requestEntity.
 */
package com.renvanex.open.account.data.model;

import java.util.ArrayList;

/** 手机号登录Woa */
public class HttpWoaMobileLogin implements HttpWoa{
    public static HttpEntity<Request> requestEntity(String phoneNum, String vCode,String smsSessionKey)
    {
        HttpEntity<Request> entity=new HttpEntity<Request>();
        entity.setPlatformId(PLATFORM_ID);
        entity.setPlatformName(PLATFORM_NAME);
        entity.setData(new Request(phoneNum,vCode,smsSessionKey));
        return entity;
    }

    public static class Request
    {
        protected String mobile;
        protected String vcode;
        protected String smsSessionKey;
        public Request(String phoneNum, String vCode,String smsSessionKey) {
            this.mobile = phoneNum;
            this.vcode = vCode;
            this.smsSessionKey = smsSessionKey;
        }
    }

    public static class Response
    {
        protected String ticket;
        /**
         * bindSndaId and bindPtId have no getters here; only the display-name list is exposed,
         * through getAccounts.
         */
        protected ArrayList<String> bindSndaId;
        protected ArrayList<String> bindPtId;
        protected ArrayList<String> bindDisplayAccount;
        public ArrayList<String> getAccounts(){
            return bindDisplayAccount;
        }
        public String getTicket(){
            return ticket;
        }

    }

}
