/*
 * Builds the login request envelope for platform "51005"/"gameabc", reusing the parent's request
 * body type.
 */
package com.renvanex.open.account.data.model;

/** 边锋账号登录 */
public class HttpBFLogin extends HttpCYLogin {
    public static String getPlatformId()
    {
        return "51005";
    }
    public static String getPlatformName()
    {
        return "gameabc";
    }
    public static HttpEntity<Request> requestEntity(String username,String password)
    {
        HttpEntity<Request> entity=new HttpEntity<Request>();
        entity.setPlatformId(getPlatformId());
        entity.setPlatformName(getPlatformName());
        // Request here resolves to HttpCYLogin.Request, so the password is encrypted and encoded
        // exactly as for that login.
        entity.setData(new Request(username,password));
        return entity;
    }

}
