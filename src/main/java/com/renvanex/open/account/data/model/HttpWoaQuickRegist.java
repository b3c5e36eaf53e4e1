/*
 * Builds a Woa registration request whose body has no fields. The Response returns an account, a
 * password, ptId and sndaId.
 */
package com.renvanex.open.account.data.model;

/** 快速游戏注册woa */
public class HttpWoaQuickRegist  implements HttpWoa {
    public static HttpEntity<Request> requestEntity()
    {
        HttpEntity<Request> entity=new HttpEntity<Request>();
        entity.setPlatformId(PLATFORM_ID);
        entity.setPlatformName(PLATFORM_NAME);
        entity.setData(new Request());
        return entity;
    }
    public static class Request
    {
    }

    public static class Response
    {
        protected String ptId;
        protected String sndaId;
        protected String bfAccount;
        protected String password;
        public String getSndaId(){
            return sndaId;
        }
        public String getAccount(){
            return  bfAccount;
        }
        public String getPassword(){
            return  password;
        }
        public String getPtId(){
            return  ptId;
        }
        /**
         * Account and password are the only response fields with setters, so callers can replace
         * them after the response is read.
         */
        public void setAccount(String account) {
            this.bfAccount = account;
        }
        public void setPassword( String password ) {
            this.password = password;
        }

    }
}
