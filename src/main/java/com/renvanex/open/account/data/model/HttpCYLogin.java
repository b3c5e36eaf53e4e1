/*
 * Builds the login envelope for platform "51004"/"gametea". Its body carries the user name and a
 * password that is encrypted with the embedded public key and URL-encoded while the body is being
 * constructed. HttpBFLogin inherits this same body type.
 */
package com.renvanex.open.account.data.model;

import com.renvanex.open.util.RSASignature;

import java.net.URLEncoder;

/** 茶苑账号登录 */
public class HttpCYLogin extends HttpLogin {
    public static String getPlatformId()
    {
        return "51004";
    }
    public static String getPlatformName()
    {
        return "gametea";
    }
    public static HttpEntity<Request> requestEntity(String username, String password)
    {
        HttpEntity<Request> entity=new HttpEntity<Request>();
        entity.setPlatformId(getPlatformId());
        entity.setPlatformName(getPlatformName());
        entity.setData(new Request(username,password));
        return entity;
    }
    /**
     * Key text handed to RSASignature.encryptByPublicKey for every password this body type
     * encrypts.
     */
    public final static String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC+HwRUeAoWlLdh69UslVOgjPrqSXgYduIoMDGVY5SGDqHW9jgkdGz7o2Me247eeZei5nUiYVBwC/XF/2wKnhPOFodOcv+568Wg+2jMneE4drqDDv2yS8gDjKqF8bWLa9wEHp/yChkzTCHerEveQzRn10dmHYuiN1EOuHO6yzRAZQIDAQAB";

    /**
     * Hides HttpLogin.Request, and unlike that one, uid and session start as empty strings rather
     * than null.
     */
    public static class Request {
        // 密码用PUBLIC_KEY进行RSA加密后再URLEncode
        protected String uid = "";
        protected String uname;
        protected String session = "";
        protected Ext ext;

        public Request(String username, String password) {
            this.uname = username;
            this.session = "";
            this.ext = new Ext(password);
        }

        protected class Ext {
            protected String pwd;

            public Ext(String password) {
                try {
                    this.pwd = URLEncoder.encode(
                            RSASignature.encryptByPublicKey(password,PUBLIC_KEY),
                            "UTF-8");
                } catch (Exception e) {
                    // On any failure the error is only printed and pwd stays null, so the body
                    // object is still created, holding a null pwd.
                    e.printStackTrace();
                }
            }

        }
    }

}
