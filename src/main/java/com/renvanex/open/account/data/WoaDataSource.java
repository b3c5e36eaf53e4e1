/*
 * Retrofit service for account calls. Each method posts a caller-built body to a fixed path with
 * JSON content-type and accept headers from DataHeader. It returns a ReplyCall, so it needs
 * ReplyCallAdapterFactory on the Retrofit instance, and its callbacks run on the main thread with
 * the model's Response type as the Reply data.
 */
package com.renvanex.open.account.data;

import com.renvanex.mvp.ReplyCall;
import com.renvanex.mvp.entity.Reply;
import com.renvanex.open.account.data.model.HttpLogin;
import com.renvanex.open.account.data.model.HttpSendSms;
import com.renvanex.open.account.data.model.HttpWoaMobileLogin;
import com.renvanex.open.account.data.model.HttpWoaQuickRegist;
import com.renvanex.open.account.data.model.HttpWoaRegist;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Every call posts an HttpEntity as JSON. login serves every platform; the entity's platform_id
 * tells them apart.
 */
public interface WoaDataSource {

	@Headers({DataHeader.CONTENT_TYPE_JSON, DataHeader.ACCEPT_JSON})
	@POST("/v1/login")
	ReplyCall<Reply<HttpLogin.Response>> login(@Body RequestBody requestBody);

	/**
	 * Weixin login path, replying with the same HttpLogin.Response as login.
	 */
	@Headers({DataHeader.CONTENT_TYPE_JSON, DataHeader.ACCEPT_JSON})
	@POST("/v1/login/weixin")
	ReplyCall<Reply<HttpLogin.Response>> loginToWx(@Body RequestBody requestBody);

	@Headers({DataHeader.CONTENT_TYPE_JSON, DataHeader.ACCEPT_JSON})
	@POST("/v1/woa/quickRegist")
	ReplyCall<Reply<HttpWoaQuickRegist.Response>> quickRegist(@Body RequestBody requestBody);

	@Headers({DataHeader.CONTENT_TYPE_JSON, DataHeader.ACCEPT_JSON})
	@POST("/v1/woa/regist")
	ReplyCall<Reply<HttpWoaRegist.Response>> woaRegist(@Body RequestBody requestBody);

	/**
	 * mobileLogin has its own reply model, unlike loginToMobile below.
	 */
	@Headers({DataHeader.CONTENT_TYPE_JSON, DataHeader.ACCEPT_JSON})
	@POST("/v1/woa/mobileLogin")
	ReplyCall<Reply<HttpWoaMobileLogin.Response>> mobileLogin(@Body RequestBody requestBody);

	/**
	 * loginToMobile replies with the shared HttpLogin.Response, the same model as login.
	 */
	@Headers({DataHeader.CONTENT_TYPE_JSON, DataHeader.ACCEPT_JSON})
	@POST("/v1/woa/loginToMobile")
	ReplyCall<Reply<HttpLogin.Response>> loginToMobile(@Body RequestBody requestBody);

	/**
	 * Replies with HttpSendSms.Response.
	 */
	@Headers({DataHeader.CONTENT_TYPE_JSON, DataHeader.ACCEPT_JSON})
	@POST("/v1/woa/sendCode")
	ReplyCall<Reply<HttpSendSms.Response>> sendCode(@Body RequestBody requestBody);
}
