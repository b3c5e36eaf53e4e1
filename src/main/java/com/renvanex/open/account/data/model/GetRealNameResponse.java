/*
 * Holds a status string, and isIdentity is true only when that status is "1" or "2".
 */
package com.renvanex.open.account.data.model;

public class GetRealNameResponse{
    private String status;

    public String getStatus() {
        return status;
    }

    public boolean isIdentity(){
      return  status.equals("1") || status.equals("2");
    }

}
