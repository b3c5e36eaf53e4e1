/*
 * Holds HTTP header strings, in "Name: value" form, that declare JSON for both accepted and sent
 * bodies.
 */
package com.renvanex.open.account.data;

public interface DataHeader {

	/**
	 * 服务端响应数据格式
	 */
	String ACCEPT_JSON = "Accept: application/json";
	String CONTENT_TYPE_JSON = "Content-Type: application/json";

}
