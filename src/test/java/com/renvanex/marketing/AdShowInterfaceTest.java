/*
 * Drives the marketing functions through YmnSdk.callFunction from a Robolectric game activity and
 * checks what each one shows or reports: the exit dialog, the forum web dialog and its login
 * cookies, the more-games list, the notice callbacks and the web screen. startGame builds a fresh
 * GameActivity before each test and routes every PlatformSdk callback into results as text, so the
 * tests assert on those strings. Screens that a function starts are never launched by Robolectric
 * itself; the tests take the started intent and build the activity from it. The helpers resolve
 * view ids by name, search a view tree by type and text, and have the server fail the next request
 * on a path so failure branches can be reached.
 */
package com.renvanex.marketing;

import static com.renvanex.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.renvanex.demo.GameActivity;
import com.renvanex.marketing.widge.MoreGameActivity;
import com.renvanex.marketing.widge.WebDialog;
import com.renvanex.marketing.widge.WebViewActivity;
import com.renvanex.open.account.AccountScreens;
import com.renvanex.open.account.data.model.LoginModel;
import com.renvanex.open.account.ui.AutoLoginActivity;
import com.renvanex.open.account.ui.PagerActivity;
import com.renvanex.platform.PlatformSdk;
import com.renvanex.platform.PlatformSdkListener;
import com.renvanex.platform.UserInterface;
import com.renvanex.ymnsdk.YmnSdk;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdShowInterfaceTest {

	/**
	 * Synchronized so that callbacks adding entries and waitFor reading them may run on different
	 * threads; each entry is the code and the message joined by one space, so code 112 with a null
	 * message becomes "112 null".
	 */
	private final List<String> results = Collections.synchronizedList(new ArrayList<String>());
	private GameActivity game;

	@Before
	public void startGame() {
		// setupActivity takes the activity through create, start and resume, so the game is
		// visible before any marketing function is called.
		game = Robolectric.setupActivity(GameActivity.class);
		PlatformSdk.setListener(new PlatformSdkListener() {
			@Override
			public void onCallBack(int code, String msg) {
				results.add(code + " " + msg);
			}
		});
	}

	/**
	 * Continue only hides the dialog and sends nothing; confirm hides it and sends exactly one
	 * callback.
	 */
	@Test
	public void exitDialogConfirmSendsExitAndContinueOnlyCloses() {
		YmnSdk.callFunction("marketing_show_exit");
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The WebView is found by type alone (null text), and the page it loaded must be the
		// ext_url property.
		assertEquals(PlatformSdk.getPropertie("ext_url"), shadowOf(find(dialog.getWindow().getDecorView(), WebView.class, null)).getLastLoadedUrl());
		find(dialog.getWindow().getDecorView(), Button.class, "继续游戏").performClick();
		assertFalse(dialog.isShowing());
		assertTrue(results.isEmpty());

		// The dialog object taken before is showing again, so a second call reuses the same dialog
		// instead of building a new one.
		YmnSdk.callFunction("marketing_show_exit");
		assertTrue(dialog.isShowing());
		find(dialog.getWindow().getDecorView(), Button.class, "确定退出").performClick();
		assertFalse(dialog.isShowing());
		// singletonList also proves that the continue click earlier added nothing.
		assertEquals(Collections.singletonList("112 null"), results);
	}

	@Test
	public void forumOpensOnForumUrlWithTheCookiesOfTheForumLogin() throws Exception {
		// Cleared first so that the waitFor below passes only once this test's login has set the
		// cookies again.
		AdShower.cookies = null;
		String account = AccountScreens.name();
		String uid = AccountScreens.register(account, "secret1");
		// A saved login record makes login() open the auto-login screen rather than the chooser.
		LoginModel.saveLoginRecord(account, "secret1", 1);
		// past the plug-in's permission request, the login's real-name and bind pages; the host then calls every plug-in's onLogin
		shadowOf(game.getApplication()).clearNextStartedActivities();
		UserInterface.getInstance().login();
		AccountScreens.next(AutoLoginActivity.class);
		AccountScreens.next(PagerActivity.class).onBackPressed();
		AccountScreens.next(PagerActivity.class).onBackPressed();
		waitFor(() -> AdShower.cookies != null);

		YmnSdk.callFunction("marketing_show_forum");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof WebDialog && dialog.isShowing());
		String forumUrl = PlatformSdk.getPropertie("forum_url");
		assertEquals(forumUrl, shadowOf(find(dialog.getWindow().getDecorView(), WebView.class, null)).getLastLoadedUrl());
		String cookies = CookieManager.getInstance().getCookie(forumUrl);
		// The cookie string is the failure message, so a failed run shows what was set; it must
		// hold this account's uid and a forum token entry.
		assertTrue(cookies, cookies.contains("forum_uid=" + uid) && cookies.contains("forum_token="));
	}

	@Test
	public void moreGamesListsTheServersGamesAndReloadsAfterAFailure() throws Exception {
		// Setting up this activity must have started MoreGameActivity as the next activity.
		Robolectric.setupActivity(TestActivity.class);
		assertEquals(MoreGameActivity.class.getName(), shadowOf(game.getApplication()).getNextStartedActivity().getComponent().getClassName());

		// Marks one listed package as installed, so its row shows a different button label from
		// the games that are not installed.
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.renvanex.game.sanguo";
		shadowOf(game.getPackageManager()).installPackage(installed);
		// The first games request answers 500, so the screen first shows its error layout.
		outage("/marketing/games");
		YmnSdk.callFunction("marketing_show_moregame");
		final MoreGameActivity screen = Robolectric.buildActivity(MoreGameActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
		final View error = screen.findViewById(id("errorLayout"));
		waitFor(() -> error.getVisibility() == View.VISIBLE);

		// The reload click hides the error layout at once, before the second request has finished.
		screen.findViewById(id("reloadTv")).performClick();
		assertEquals(View.GONE, error.getVisibility());
		final ListView list = (ListView) screen.findViewById(id("listView"));
		// The adapter is set only once the retried request succeeds.
		waitFor(() -> list.getAdapter() != null);
		// LinkedHashMap keeps the adapter order, so the equality check covers the row order as
		// well as the labels.
		Map<String, String> rows = new LinkedHashMap<String, String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.put(text(row, "nameTv"), text(row, "downloadImg"));
		}
		Map<String, String> expected = new LinkedHashMap<String, String>();
		expected.put("三国志战记", "打开");
		expected.put("仙侠问道", "下载");
		expected.put("极速跑酷", "下载");
		assertEquals(expected, rows);

		// the row of a tagged game, scrolled to one without a tag, loses its badge
		View row = list.getAdapter().getView(0, null, list);
		// Index 2 of getCompoundDrawables is the right-hand drawable; row 0 has one.
		assertNotNull(((TextView) row.findViewById(id("nameTv"))).getCompoundDrawables()[2]);
		// Passing the old row as convertView makes the adapter reuse it, so the badge must be
		// cleared for an untagged game, not just left unset.
		row = list.getAdapter().getView(2, row, list);
		assertNull(((TextView) row.findViewById(id("nameTv"))).getCompoundDrawables()[2]);
	}

	@Test
	public void noticesGive925WithTheListAnd926WhenTheServerFails() throws Exception {
		// The first reply starts with the code 925 followed by a list in brackets.
		YmnSdk.callFunction("marketing_get_notices");
		waitFor(() -> !results.isEmpty());
		String notices = results.remove(0);
		assertTrue(notices, notices.startsWith("925 [") && notices.contains("停服维护公告") && notices.contains("渠道专属礼包"));

		outage("/marketing/notices");
		// GetNotices reaches the same function as marketing_get_notices; with the request failing
		// it reports 926 and a message.
		YmnSdk.callFunction("GetNotices");
		waitFor(() -> !results.isEmpty());
		assertEquals("926 获取公告列表失败", results.get(0));
	}

	@Test
	public void newsAndWebFunctionsOpenTheWebScreenOnTheirUrlAndTitle() {
		// Both news calls load this URL; the optional argument only changes the title.
		String news = "http://notice.example/marketing/news?appId=300001&channelId=1";
		YmnSdk.callFunction("marketing_show_news");
		assertWebScreen("新闻资讯", news);
		YmnSdk.callFunction("ShowNews", "活动");
		assertWebScreen("活动", news);
		// Without a title argument, the web screen uses the same default title as news.
		YmnSdk.callFunction("marketing_show_webview", "http://notice.example/marketing/forum");
		assertWebScreen("新闻资讯", "http://notice.example/marketing/forum");
		YmnSdk.callFunction("marketing_show_webview", "http://notice.example/marketing/forum", "论坛");
		assertWebScreen("论坛", "http://notice.example/marketing/forum");

		// a ymn: link that no app on the device takes leaves the page as it is
		YmnSdk.callFunction("marketing_show_webview", "http://notice.example/marketing/forum");
		WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
		WebView web = (WebView) screen.findViewById(id("webView"));
		// With checkActivities on, starting an intent that no activity resolves throws, which is
		// how a device with no app for the ymn: link behaves.
		shadowOf(game.getApplication()).checkActivities(true);
		// Returning true means the client handled the link itself, so the WebView stays on the
		// forum page and the screen stays open.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "ymn://gift?id=1"));
		assertFalse(screen.isFinishing());
		assertEquals("http://notice.example/marketing/forum", shadowOf(web).getLastLoadedUrl());

		// An empty URL still starts the screen, but it finishes during onCreate.
		YmnSdk.callFunction("marketing_show_webview", "");
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertTrue(Robolectric.buildActivity(WebViewActivity.class, intent).create().get().isFinishing());
	}

	/**
	 * Each call consumes one started intent, so callers must call it once per function call, in
	 * the same order.
	 */
	private void assertWebScreen(String title, String url) {
		Intent intent = shadowOf(game).getNextStartedActivity();
		WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		assertEquals(title, ((TextView) screen.findViewById(id("tvTitle"))).getText().toString());
		assertEquals(url, shadowOf((WebView) screen.findViewById(id("webView"))).getLastLoadedUrl());
	}

	/**
	 * Ids are looked up by name at run time; an unknown name gives 0, so the later findViewById
	 * returns null and the test fails there.
	 */
	private int id(String name) {
		return game.getResources().getIdentifier(name, "id", game.getPackageName());
	}

	private String text(View row, String name) {
		return ((TextView) row.findViewById(id(name))).getText().toString();
	}

	/**
	 * Depth-first search that returns the first match, the view itself before its children; with
	 * non-null text the view is cast to TextView, so text may be given only for TextView types.
	 */
	private static <T extends View> T find(View view, Class<T> type, String text) {
		if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
			return type.cast(view);
		}
		// The instanceof check sits in the loop condition, so a leaf view skips the loop and
		// returns null.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type, text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The stand-in server answers the next request to this path with 500. */
	private static void outage(String path) throws Exception {
		// The path goes into the query without encoding, and times=1 asks for a single failing
		// answer.
		URL url = new URL("http://notice.example/standin/marketing/outage?times=1&path=" + path);
		// Expecting 200 means the server has taken the request before the test calls the function.
		assertEquals(200, ((HttpURLConnection) url.openConnection()).getResponseCode());
	}
}
