/*
 * Platform id and name shared by every Woa request builder.
 */
package com.renvanex.open.account.data.model;

public interface HttpWoa {
    String PLATFORM_ID = "51001";
    String PLATFORM_NAME = "woa";
}
