/*
 * Holds the request and response bodies shared by several login envelopes. Request carries user
 * id, name, session and an optional access token. Response holds the returned account fields and
 * converts them into a LoginInfo.
 */
package com.renvanex.open.account.data.model;

import com.renvanex.open.account.LoginInfo;
import com.renvanex.open.account.support.WoaHelper;

public class HttpLogin {
    public static class Request
    {
        protected String uid;
        protected String uname;
        protected String session;
        protected String access_token;
        /**
         * The three-argument form leaves access_token null; HttpWoaLogin builds its body this way.
         */
        public Request(String uid, String uname, String session) {
            this.uid = uid;
            this.uname = uname;
            this.session = session;
        }
        public Request(String uid, String uname, String session, String token) {
            this.uid = uid;
            this.uname = uname;
            this.session = session;
            this.access_token = token;
        }
    }
    public static class Response
    {
        protected String gid;
        protected String uid;
        protected String pid;
        protected String session;
        protected String refresh_token;
        protected String username;
        protected String headimgurl;

        /**
         * Copies id, name, session, pid, gid and avatar URL into a new LoginInfo. refresh_token is
         * not copied and can only be read through getRefreshToken.
         */
        public LoginInfo  toLoginInfo(){
            LoginInfo loginInfo=new LoginInfo();
            loginInfo.userId=uid;
            loginInfo.userName=username;
            loginInfo.session=session;
            loginInfo.pid=pid;
            loginInfo.gid=gid;
            loginInfo.headimgurl=headimgurl;
            return loginInfo;
        }
        /**
         * Does the same conversion, then attaches the given Woa login info to the result.
         */
        public LoginInfo  toLoginInfo(WoaHelper.WoaLoginInfo woaLoginInfo){
            LoginInfo loginInfo=toLoginInfo();
            loginInfo.woaInfo=woaLoginInfo;
            return loginInfo;
        }
        public String getUserName(){
            return username;
        }
        public String getRefreshToken() {
            return refresh_token;
        }
        public String getUid() {
            return uid;
        }
        public String getSession() {
            return session;
        }
    }

}
