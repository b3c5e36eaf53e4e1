/*
 * Builds the login envelope for platform "51002"/"weixin" from a session and a refresh token.
 */
package com.renvanex.open.account.data.model;

/** 微信用户登录 */
public class HttpWXLogin extends HttpLogin {
    public static String getPlatformId()
    {
        return "51002";
    }
    public static String getPlatformName()
    {
        return "weixin";
    }
    public static HttpEntity<Request> requestEntity(String session, String refreshToken)
    {
        HttpEntity<Request> entity=new HttpEntity<Request>();
        entity.setPlatformId(getPlatformId());
        entity.setPlatformName(getPlatformName());
        entity.setData(new Request(session,refreshToken));
        return entity;
    }
    /**
     * Hides HttpLogin.Request; uid and uname are never set here, so they stay null.
     */
    public static class Request
    {
        protected String uid;
        protected String uname;
        protected String session;
        protected String refresh_token;
        public Request(String session, String refreshToken) {
            this.session = session;
            this.refresh_token = refreshToken;
        }
    }
}
