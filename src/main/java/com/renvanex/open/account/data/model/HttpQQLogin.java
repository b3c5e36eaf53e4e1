/*
 * Builds the login envelope for platform "51003"/"qqlogin" from a user name, an OpenID and an
 * access token.
 */
package com.renvanex.open.account.data.model;

/** QQ用户登录 */
public class HttpQQLogin extends HttpLogin {
    public static String getPlatformId()
    {
        return "51003";
    }
    public static String getPlatformName()
    {
        return "qqlogin";
    }
    public static HttpEntity<Request> requestEntity(String uname,String openID,String accessToken)
    {
        HttpEntity<Request> entity=new HttpEntity<Request>();
        entity.setPlatformId(getPlatformId());
        entity.setPlatformName(getPlatformName());
        entity.setData(new Request(uname,openID,accessToken));
        return entity;
    }
    /**
     * Hides HttpLogin.Request with its own field set; uid is never assigned here and stays null.
     */
    public static class Request
    {
        protected String uid;
        protected String uname;
        protected String session;
        protected String access_token;
        public Request(String uname, String openID, String accessToken) {
            this.uname = uname;
            // The OpenID is carried in the session field, since this body has no separate field
            // for it.
            this.session = openID;
            this.access_token = accessToken;
        }
    }
}
