/*
 * Holds a status and a mobile number; isBinded is true only when the status is "-1".
 */
package com.renvanex.open.account.data.model;

public class QueryMobileResponse{

    private String status;
    private String mobile;

    public String getStatus() {
        return status;
    }

    public String getMobile() {
        return mobile;
    }

    public boolean isBinded(){
        return  status.equals("-1");
    }
}
