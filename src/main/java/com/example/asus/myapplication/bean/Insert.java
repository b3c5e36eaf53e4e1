/*
 * Read-only reply holding a String status and a message.
 */
package com.example.asus.myapplication.bean;

public class Insert {

    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
