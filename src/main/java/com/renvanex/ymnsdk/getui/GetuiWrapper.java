/*
 * Holds the result code GetuiInterface sends with the client id.
 */
package com.renvanex.ymnsdk.getui;

public class GetuiWrapper {
    public static final int GETUI_GET_CLIENT_SUCCESS = 1501;
}
