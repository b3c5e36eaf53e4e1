/*
 * Builds the Woa login envelope from user id, name and session, using the shared
 * HttpLogin.Request, which leaves its access token null.
 */
package com.renvanex.open.account.data.model;

/** Woa通行证登录 */
public class HttpWoaLogin extends HttpLogin implements HttpWoa {
    public static HttpEntity<HttpLogin.Request> requestEntity(String userID, String userName, String session)
    {
        HttpEntity<HttpLogin.Request> entity=new HttpEntity<HttpLogin.Request>();
        entity.setPlatformId(PLATFORM_ID);
        entity.setPlatformName(PLATFORM_NAME);
        entity.setData(new HttpLogin.Request(userID,userName,session));
        return entity;
    }
}
