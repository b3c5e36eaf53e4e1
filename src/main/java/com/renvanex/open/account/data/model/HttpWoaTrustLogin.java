/*
 * Builds a Woa login envelope from a user name and a ticket, such as the ticket in
 * HttpWoaMobileLogin.Response. HttpLogin.Response is inherited.
 */
package com.renvanex.open.account.data.model;

/** Ticket登录 */
public class HttpWoaTrustLogin extends HttpLogin implements HttpWoa {

    public static HttpEntity<Request> requestEntity(String username, String ticket)
    {
        HttpEntity<Request> entity=new HttpEntity<Request>();
        entity.setPlatformId(PLATFORM_ID);
        entity.setPlatformName(PLATFORM_NAME);
        entity.setData(new Request(username,ticket));
        return entity;
    }

    /**
     * Hides HttpLogin.Request with a body that holds only username and ticket.
     */
    public static class Request
    {
        protected String username;
        protected String ticket;

        public Request(String username, String ticket) {
            this.username=username;
            this.ticket=ticket;
        }
    }
}
