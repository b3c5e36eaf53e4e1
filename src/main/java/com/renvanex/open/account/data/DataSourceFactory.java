/*
 * Builds the Retrofit service proxies for the woa and player services and hands them out through
 * static getters. init must run first: it creates one OkHttpClient with connect, write and read
 * timeouts and a parameter interceptor, builds one service per base URL sharing that client, and
 * stores each in a static map under a fixed key. createRequestBody turns any object into a JSON
 * request body for those services.
 */
package com.renvanex.open.account.data;

import android.content.Context;

import com.renvanex.mvp.DataParamsInterceptor;
import com.renvanex.mvp.ReplyCallAdapterFactory;
import com.renvanex.open.util.LogUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DataSourceFactory {

	//单例数据源
	private static final HashMap<String,Object> map = new HashMap<>();

	/**
	 * 初始化数据源
	 */
	public static void init(Context context){

		//添加全局拦截器
		OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
				.writeTimeout(10,TimeUnit.SECONDS)
				.readTimeout(30,TimeUnit.SECONDS)
				.addInterceptor(new DataParamsInterceptor(context))
				.build();

		// Gson decodes responses, and the ReplyCallAdapterFactory adapter is what lets the service
		// methods return ReplyCall types instead of plain Retrofit calls.
		WoaDataSource woaDataSourceHolder = new Retrofit.Builder().baseUrl("https://opensdk.example")
						.addConverterFactory(GsonConverterFactory.create())
						.addCallAdapterFactory(ReplyCallAdapterFactory.create())
						.client(okHttpClient)
						.build().create(WoaDataSource.class);
		// The key must match the one getWoaDataSource looks up; calling init again replaces the
		// stored entry.
		map.put("woa",woaDataSourceHolder);

		PlayerDataSource playerDataSourceHolder = new Retrofit.Builder().baseUrl("https://player.example")
						.addConverterFactory(GsonConverterFactory.create())
						.addCallAdapterFactory(ReplyCallAdapterFactory.create())
						.client(okHttpClient)
						.build().create(PlayerDataSource.class);
		map.put("player",playerDataSourceHolder);


	}

	/**
	 * Returns null when init has not run, because the map is only filled there.
	 */
	public static WoaDataSource getWoaDataSource(){
		return (WoaDataSource) map.get("woa");
	}

	public static PlayerDataSource getPlayerDataSource(){
		return (PlayerDataSource) map.get("player");
	}



	/**
	 * Logs the JSON and builds a UTF-8 JSON RequestBody; the object is serialized twice, once for
	 * the log and once for the body.
	 */
	public static RequestBody createRequestBody(Object o){

		LogUtil.d("request ->" + new Gson().toJson(o));

		return RequestBody
						.create(MediaType.parse("application/json; charset=utf-8"),
										new Gson().toJson(o));
	}


}
