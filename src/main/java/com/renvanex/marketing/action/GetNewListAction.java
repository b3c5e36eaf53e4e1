/*
 * Forms the news page address with the app and channel ids as query parameters. It only builds the
 * address and sends no request.
 */
package com.renvanex.marketing.action;

import android.content.Context;
import android.util.Pair;

import com.renvanex.marketing.AppConfig;
import com.renvanex.marketing.tool.StrTools;

/**
 * 新闻资讯页面的地址
 */
public class GetNewListAction {

	private static final String URL_NEWS = "http://notice.example/marketing/news";

	/**
	 * context is not read; the address depends only on AppConfig.
	 */
	public static String getUrl(Context context) {
		return StrTools.urlParamers(URL_NEWS,
				new Pair<String, String>("appId", AppConfig.getSdkAppId()),
				new Pair<String, String>("channelId", AppConfig.getChannelId()));
	}
}
