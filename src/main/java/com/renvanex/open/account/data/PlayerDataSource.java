/*
 * Declares the player service's GET endpoints for checking and saving a player's mobile number,
 * sending SMS codes, and setting or reading real-name data. Every method sends appid, type, time
 * and sign query parameters and returns a ReplyCall wrapping a Reply of its response model. Three
 * of the five paths have a Woa form and a Ymn form that differ in which identifying and extra
 * parameters they send.
 */
package com.renvanex.open.account.data;

import com.renvanex.mvp.ReplyCall;
import com.renvanex.mvp.entity.Reply;
import com.renvanex.open.account.data.model.GetRealNameResponse;
import com.renvanex.open.account.data.model.HttpSendSms;
import com.renvanex.open.account.data.model.NormalResponse;
import com.renvanex.open.account.data.model.QueryMobileResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PlayerDataSource {

	/**
	 * Both checkMobile variants hit the same path. The Woa form identifies the player by the
	 * sndaId key, and the Ymn form by platform_id and
	 * platform_uid.
	 */
	@GET("/v1/player/checkMobile")
	ReplyCall<Reply<QueryMobileResponse>> queryMobileForWoa(@Query(value="appid") String appid,
                                                            @Query(value="type") String type,
                                                            @Query(value="sndaId") String sndaId,
                                                            @Query(value="time") String time,
                                                            @Query(value="sign") String sign);

	/**
	 * Retrofit omits a query parameter whose argument is null, so a missing platform_id or
	 * platform_uid drops that key from the request rather than sending an empty value.
	 */
	@GET("/v1/player/checkMobile")
	ReplyCall<Reply<QueryMobileResponse>> queryMobileForYmn(@Query(value="appid") String appid,
                                                            @Query(value="type") String type,
                                                            @Query(value="platform_id") String platformId,
                                                            @Query(value="platform_uid") String platformUid,
                                                            @Query(value="time") String time,
                                                            @Query(value="sign") String sign);

	/**
	 * Besides the shared parameters this sends area_id, client_ip, smsSessionKey, sndaId,
	 * mobilePhone and num; note the snake_case area_id and client_ip here versus areaId and
	 * clientIp in sendSmsForWoa, so keys cannot be copied between endpoints.
	 */
	@GET("/v1/player/saveMobile")
	ReplyCall<Reply<NormalResponse>> saveMobileForWoa(@Query(value="appid") String appid,
                                                      @Query(value="type") String type,
                                                      @Query(value="area_id") String areaId,
                                                      @Query(value="client_ip") String clientIp,
                                                      @Query(value="smsSessionKey") String smsSessionKey,
                                                      @Query(value="sndaId") String sndaId,
                                                      @Query(value="mobilePhone") String mobilePhone,
                                                      @Query(value="num") String num,
                                                      @Query(value="time") String time,
                                                      @Query(value="sign") String sign);

	/**
	 * Ymn form of saveMobile: no area_id, client_ip or smsSessionKey, and the player is named by
	 * platform_id and platform_uid instead of sndaId.
	 */
	@GET("/v1/player/saveMobile")
	ReplyCall<Reply<NormalResponse>> saveMobileForYmn(@Query(value="appid") String appid,
                                                      @Query(value="type") String type,
                                                      @Query(value="platform_id") String platformId,
                                                      @Query(value="platform_uid") String platformUid,
                                                      @Query(value="mobilePhone") String mobilePhone,
                                                      @Query(value="num") String num,
                                                      @Query(value="time") String time,
                                                      @Query(value="sign") String sign);

	/**
	 * Sends an SMS code, returning HttpSendSms.Response; this form adds areaId and clientIp in
	 * camelCase to the shared parameters.
	 */
	@GET("/v1/player/sendSms")
	ReplyCall<Reply<HttpSendSms.Response>> sendSmsForWoa(@Query(value="appid") String appid,
                                                         @Query(value="type") String type,
                                                         @Query(value="mobilePhone") String mobilePhone,
                                                         @Query(value="areaId") String areaId,
                                                         @Query(value="clientIp") String clientIp,
                                                         @Query(value="time") String time,
                                                         @Query(value="sign") String sign);

	/**
	 * Ymn form carries only mobilePhone and the shared parameters, with no area, IP or player
	 * identifier.
	 */
	@GET("/v1/player/sendSms")
	ReplyCall<Reply<HttpSendSms.Response>> sendSmsForYmn(@Query(value="appid") String appid,
                                                         @Query(value="type") String type,
                                                         @Query(value="mobilePhone") String mobilePhone,
                                                         @Query(value="time") String time,
                                                         @Query(value="sign") String sign);

	/**
	 * Stores a name and identity number for the player given by numid within area_id; it has no
	 * Woa or Ymn variant and returns a NormalResponse like saveMobile.
	 */
	@GET("/v1/player/setRealName")
	ReplyCall<Reply<NormalResponse>> setRealName(@Query(value="appid") String appid,
                                                 @Query(value="type") String type,
                                                 @Query(value="area_id") String areaId,
                                                 @Query(value="numid") String numid,
                                                 @Query(value="name") String name,
                                                 @Query(value="identity_number") String identityNum,
                                                 @Query(value="time") String time,
                                                 @Query(value="sign") String sign);

	/**
	 * Reads the real-name record for the same area_id and numid pair, returning
	 * GetRealNameResponse.
	 */
	@GET("/v1/player/getRealName")
	ReplyCall<Reply<GetRealNameResponse>> getRealName(@Query(value="appid") String appid,
                                                      @Query(value="type") String type,
                                                      @Query(value="area_id") String areaId,
                                                      @Query(value="numid") String numid,
														 @Query(value="time") String time,
														 @Query(value="sign") String sign);


}
