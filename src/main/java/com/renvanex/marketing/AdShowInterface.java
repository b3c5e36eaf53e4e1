/*
 * Maps named host functions to marketing screens and a notice request, handing the display work to
 * AdShower. onInit loads manifest settings through AppConfig, and onLogin passes the user's id,
 * session and name to AdShower.forumAutoLogin, whose stored cookies are applied later when
 * showForum opens the forum page. Results return to the host through sendResult: 112 when the exit
 * dialog calls back, and 925 or 926 for the notice request. Several functions are registered
 * twice, once under a constant name and once under a capitalized alias.
 */
package com.renvanex.marketing;

import android.content.Context;

import com.renvanex.marketing.action.ActionObserver;
import com.renvanex.marketing.action.GetNewListAction;
import com.renvanex.marketing.action.GetNoticeInfoAction;
import com.renvanex.marketing.widge.ExitDialog;
import com.renvanex.ymnsdk.feature.YmnPluginWrapper;
import com.renvanex.ymnsdk.feature.protocol.YFunction;
import com.renvanex.ymnsdk.feature.protocol.YPlugin;

import java.util.Map;

@YPlugin(entrance = YPlugin.Entrance.ACTIVITY, strategy = YPlugin.Policy.LAZY)
public class AdShowInterface extends YmnPluginWrapper {

	@Override
	public String getPluginId() {
		return "13";
	}

	@Override
	public String getPluginName() {
		return "marketing";
	}

	@Override
	public int getPluginVersion() {
		return 3;
	}

	@Override
	public String getSdkVersion() {
		return "1.0.0";
	}

	@Override
	public void onInit(Context context) {
		super.onInit(context);
		AppConfig.init(context);
	}

	@YFunction(name = ADSHOW_FUNCTION_SHOW_EXIT)
	public void showExit() {
		AdShower.showExitDialog(getContext(), new ExitDialog.OnExitListener() {
			@Override
			public void onExit() {
				// The result data is null; only the code tells the host that the dialog's exit
				// callback fired.
				sendResult(112, null);
			}
		});
	}

	@YFunction(name = ADSHOW_FUNCTION_SHOW_FORUM)
	public void showForum() {
		AdShower.showAdDialog(getContext(), getPropertie("forum_url"));
	}

	@YFunction(name = ADSHOW_FUNCTION_SHOW_MORE_GAME)
	public void showMoreGame() {
		AdShower.showGameActivity(getContext());
	}

	@YFunction(name = ADSHOW_FUNCTION_GET_NOTICES)
	public void getNotices() {
		GetNoticeInfoAction action = new GetNoticeInfoAction(getContext());
		action.putReqData();
		// The observer is attached before actionStart so the request outcome reaches it; on
		// failure the retCode and errorInfo are dropped in favour of a fixed message.
		action.addObserver(new ActionObserver(action) {

			@Override
			public void onSuccess(Object message) {
				sendResult(ACTION_RET_GET_NOTICES_LIST_SUCCESS, message.toString());
			}

			@Override
			public void onFailure(int retCode, String errorInfo) {
				sendResult(ACTION_RET_GET_NOTICES_LIST_FAIL, "获取公告列表失败");
			}
		});
		action.actionStart();
	}

	@YFunction(name = "GetNotices")
	public void getNotices2() {
		getNotices();
	}
	
	@YFunction(name = ADSHOW_FUNCTION_SHOW_NEWS)
	public void showNews() {
		String title = "新闻资讯";
		String url = GetNewListAction.getUrl(getContext());
		AdShower.showWebView(getContext(), url, title);
	}

	@YFunction(name = "ShowNews")
	public void showNews2() {
		showNews();
	}

	@YFunction(name = ADSHOW_FUNCTION_SHOW_WEB_VIEW)
	public void showWebView(String url) {
		AdShower.showWebView(getContext(), url, "新闻资讯");
	}

	/**
	 * Shares its function name with the one-argument form; this one takes the title from the
	 * caller instead of the fixed news title.
	 */
	@YFunction(name = ADSHOW_FUNCTION_SHOW_WEB_VIEW)
	public void showWebView(String url, String title) {
		AdShower.showWebView(getContext(), url, title);
	}

	@YFunction(name = ADSHOW_FUNCTION_SHOW_NEWS)
	public void showNews(String title) {
		String url = GetNewListAction.getUrl(getContext());
		AdShower.showWebView(getContext(), url, title);
	}

	@YFunction(name = "ShowNews")
	public void showNews2(String title) {
		String url = GetNewListAction.getUrl(getContext());
		AdShower.showWebView(getContext(), url, title);
	}

	@Override
	public void onLogin(Map<String, String> ymnUserInfo) {
		super.onLogin(ymnUserInfo);
		// Keys are read as given and may be absent, in which case null values are passed on to the
		// forum login.
		String uid = ymnUserInfo.get("getYmnUserIdInt");
		String sessionid = ymnUserInfo.get("ymnSession");
		String username = ymnUserInfo.get("ymnUserName");
		AdShower.forumAutoLogin(getContext(), uid, sessionid, username);
	}

	public static final String ADSHOW_FUNCTION_SHOW_EXIT = "marketing_show_exit";
	public static final String ADSHOW_FUNCTION_SHOW_FORUM = "marketing_show_forum";
	public static final String ADSHOW_FUNCTION_SHOW_MORE_GAME = "marketing_show_moregame";
	public static final String ADSHOW_FUNCTION_GET_NOTICES = "marketing_get_notices";
	public static final String ADSHOW_FUNCTION_SHOW_NEWS = "marketing_show_news";
	public static final String ADSHOW_FUNCTION_SHOW_WEB_VIEW = "marketing_show_webview";

	public static final int ACTION_RET_GET_NOTICES_LIST_SUCCESS = 925;
	public static final int ACTION_RET_GET_NOTICES_LIST_FAIL = 926;

}
