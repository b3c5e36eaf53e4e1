/*
 * Builds a Woa registration request from a session string. The Response exposes the resulting uid,
 * session and user name through getters.
 */
package com.renvanex.open.account.data.model;

/** 游戏注册woa */
public class HttpWoaRegist  implements HttpWoa {

    public static HttpEntity<Request> requestEntity(String session)
    {
        HttpEntity<Request> entity=new HttpEntity<Request>();
        entity.setPlatformId(PLATFORM_ID);
        entity.setPlatformName(PLATFORM_NAME);
        entity.setData(new Request(session));
        return entity;
    }

    public static class Request {
        protected String session;

        /**
         * The session is the only value this body carries.
         */
        public Request(String session) {
            this.session = session;
        }
    }

    public static class Response {
        protected String uid;
        protected String session;
        protected String uname;

        public String getUid() {
            return uid;
        }

        public String getSession() {
            return session;
        }

        public String getUname(){
            return  uname;
        }
    }
}
