/*
 * Drives the SDK from a plain game activity: each test starts it and logs in through SdkApi, logs
 * a registered account in through WoaHelper against the test server, and then works the float logo
 * and the user-centre screens. The static helpers are shared by all tests: the float logo is found
 * among the window manager's views, and grid menus are matched through their adapter rows. A menu
 * click starts a screen that Robolectric does not create by itself, so controller turns the intent
 * the SDK started into a live activity. The login callback's failure code lands in `loginCode`,
 * which the switch-account test waits on.
 */
package com.renvanex.open.center;

import static com.renvanex.Wait.waitFor;
import static com.renvanex.open.account.AccountScreens.bindMobile;
import static com.renvanex.open.account.AccountScreens.name;
import static com.renvanex.open.account.AccountScreens.next;
import static com.renvanex.open.account.AccountScreens.phone;
import static com.renvanex.open.account.AccountScreens.register;
import static com.renvanex.open.account.AccountScreens.sms;
import static com.renvanex.open.account.AccountScreens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvanex.open.account.LoginCallback;
import com.renvanex.open.account.LoginInfo;
import com.renvanex.open.account.data.model.HttpLogin;
import com.renvanex.open.account.support.WoaHelper;
import com.renvanex.open.center.ui.BindMobileActivity;
import com.renvanex.open.center.ui.FeedbackActivity;
import com.renvanex.open.center.ui.ResetPasswordActivity;
import com.renvanex.open.center.ui.SecurityActivity;
import com.renvanex.open.center.ui.SetRealNameActivity;
import com.renvanex.open.center.ui.UserCenterActivity;
import com.renvanex.open.center.ui.WebActivity;
import com.renvanex.opensdk.R;
import com.renvanex.sdk.SdkApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

/**
 * The game starts the SDK, its user logs in, and then uses the float logo and the user centre
 * against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {

    /**
     * The host activity handed to SdkApi.init; its window manager also holds the float logo.
     */
    Activity game;
    /**
     * Null until the login callback's onFail runs, so tests can wait for it being set.
     */
    Integer loginCode;
    /**
     * Computed for each test instance, so each test registers its own account name.
     */
    String name = name();

    @Before
    public void startGame() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        SdkApi.init(game);
        // onSuccess does nothing here; only failures are recorded.
        SdkApi.login(new LoginCallback() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                loginCode = errorCode;
            }
        });
        // Forgets the activities started during init and login, so next() and started() only see
        // screens that the test itself opens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @After
    public void closeGame() {
        // Ends the SDK session opened in startGame before the next test calls init again.
        SdkApi.release();
    }

    @Test
    public void floatLogoShowsHidesAndKeepsItsPlace() throws Exception {
        SdkApi.showFloat();
        ImageView logo = logo();
        // The params belong to the logo's parent, the view added to the window manager, so at.x
        // and at.y are the window position.
        WindowManager.LayoutParams at = (WindowManager.LayoutParams) ((View) logo.getParent()).getLayoutParams();
        assertEquals(0, at.x);
        int y = at.y;
        // A drag from (10,10) to (40,70); the test checks its effect only through the window's y,
        // which must grow by 20.
        touch(logo, MotionEvent.ACTION_DOWN, 10, 10);
        touch(logo, MotionEvent.ACTION_MOVE, 40, 70);
        touch(logo, MotionEvent.ACTION_UP, 40, 70);
        assertEquals(y + 20, at.y);
        // After 2000 ms of main-looper time with no touch, the logo must have faded to alpha 0.7.
        idle(2000);
        assertEquals(0.7f, logo.getAlpha(), 0.01);

        SdkApi.hideFloat();
        assertNull(logoOrNull());
        // A second hideFloat while the logo is already gone must not throw.
        SdkApi.hideFloat();
        SdkApi.showFloat();
        View again = (View) logo().getParent();
        // The logo comes back at the dragged y, so its position is kept across hide and show.
        assertEquals(y + 20, ((WindowManager.LayoutParams) again.getLayoutParams()).y);
    }

    @Test
    public void userCenterShowsTheServersMenusReloadsAfterAnErrorAndSwitchesAccount() throws Exception {
        // A login record with userId and pid "1" and no registered account behind it, so the
        // centre's first load fails and shows the error layout.
        LoginInfo stranger = new LoginInfo();
        stranger.userId = "1";
        stranger.pid = "1";
        SdkApi.setLoginInfo(stranger);
        SdkApi.showFloat();
        logo().performClick();
        UserCenterActivity center = next(UserCenterActivity.class);
        final View error = center.findViewById(R.id.errorLayout);
        waitFor(() -> error.getVisibility() == View.VISIBLE);

        // Only after a real account is logged in does reload succeed.
        login(register(name, "pw123456"), "pw123456");
        center.findViewById(R.id.reloadTv).performClick();
        loaded(center);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(name, text(center, R.id.accountTv));
        // Menu titles are joined with "|" in adapter order; position 1 is the real-name row that
        // realNameIsSet relies on.
        assertEquals("账号安全|实名认证|客服反馈|官方网站", rows(center, R.id.gridView, R.id.tvMenuTitle));
        assertEquals("新手礼包|版本更新公告", rows(center, R.id.listView, R.id.tvArticleTitle));
        // Runs the pending main-looper tasks so that layout has happened before sizes are checked.
        idle(0);
        for (View shown : new View[] {center.findViewById(R.id.accountTv), ((ViewGroup) center.findViewById(R.id.listView)).getChildAt(0)}) {
            assertTrue(shown.getWidth() > 0 && shown.getHeight() > 0);
        }

        center.findViewById(R.id.switchAccountTv).performClick();
        // Picks the dialog's bind-later button to carry on switching without binding.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnBindLater).performClick();
        waitFor(() -> loginCode != null);
        // Switching ends the current login, reported to the game as a failure with code 10001.
        assertEquals(10001, (int) loginCode);
        assertNull(logoOrNull());
        assertTrue(center.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void securityShowsTheBoundPhoneMaskedAndAsksAgainAfterAFailedQuery() throws Exception {
        String uid = register(name, "pw123456");
        String phone = phone();
        bindMobile(uid, phone);
        login(uid, "pw123456");

        // The next checkMobile request gets a 500, so the first security screen cannot learn of
        // the bound phone.
        outage("/v1/player/checkMobile");
        UserCenterActivity center = center();
        SecurityActivity failed = menu(center, "账号安全", SecurityActivity.class).get();
        waitFor(() -> text(failed, R.id.bindStatusTv).length() > 0);
        assertEquals("未绑定", text(failed, R.id.bindStatusTv));
        // Closing this screen lets a second one be opened from the same centre, which queries
        // again.
        failed.findViewById(R.id.closeIv).performClick();

        SecurityActivity security = menu(center, "账号安全", SecurityActivity.class).get();
        assertEquals("账号安全", text(security, R.id.tvTitle));
        waitFor(() -> text(security, R.id.bindStatusTv).length() > 0);
        // The phone is masked by keeping three leading digits and everything from index 7; for
        // 13800001234 that is 138****1234.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), text(security, R.id.bindStatusTv));
        // With a phone bound the bind entry must no longer be clickable.
        assertFalse(security.findViewById(R.id.bindPhoneTv).isClickable());
    }

    @Test
    public void bindingAPhoneReturnsToSecurityShowingIt() throws Exception {
        login(register(name, "pw123456"), "pw123456");
        ActivityController<SecurityActivity> controller = menu(center(), "账号安全", SecurityActivity.class);
        SecurityActivity security = controller.get();
        waitFor(() -> text(security, R.id.bindStatusTv).length() > 0);
        assertEquals("未绑定", text(security, R.id.bindStatusTv));

        security.findViewById(R.id.bindPhoneTv).performClick();
        BindMobileActivity bind = next(BindMobileActivity.class);
        // The security screen is sent to the background, as it would be while the bind screen
        // covers it.
        controller.pause().stop();
        String phone = phone();
        type(bind, R.id.phoneNumberEt, phone);
        bind.findViewById(R.id.gainVCodeBtn).performClick();
        waitFor(() -> sms(phone) != null);
        // A wrong code first: the bind must fail with a toast and the screen stays open.
        type(bind, R.id.vCodeEt, "000000");
        bind.findViewById(R.id.nextStepBtn).performClick();
        waitFor(() -> "绑定失败，验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
        type(bind, R.id.vCodeEt, sms(phone));
        bind.findViewById(R.id.nextStepBtn).performClick();
        waitFor(bind::isFinishing);

        // Bringing the security screen back to the front must make it show the newly bound phone.
        controller.restart().start().resume();
        idle(0);
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), text(security, R.id.bindStatusTv));
        assertFalse(security.findViewById(R.id.bindPhoneTv).isClickable());
    }

    @Test
    public void changePasswordRefusesAWrongOldOneAndTheNewOneLogsIn() throws Exception {
        String uid = register(name, "pw123456");
        login(uid, "pw123456");
        SecurityActivity security = menu(center(), "账号安全", SecurityActivity.class).get();
        security.findViewById(R.id.resetPasswordTv).performClick();
        ResetPasswordActivity reset = next(ResetPasswordActivity.class);
        assertEquals("重置密码", text(reset, R.id.tvTitle));

        // On this screen accountEt takes the old password and passwordEt the new one.
        type(reset, R.id.accountEt, "wrong1");
        type(reset, R.id.passwordEt, "pw654321");
        reset.findViewById(R.id.confirmBtn).performClick();
        // idle(0) runs the pending main-looper tasks before the toast is read.
        idle(0);
        assertEquals("旧密码错误", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.accountEt, "pw123456");
        reset.findViewById(R.id.confirmBtn).performClick();
        waitFor(reset::isFinishing);
        idle(0);
        assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());

        // After the change the old password is refused with the server's message and the new one
        // logs in.
        assertEquals("帐号或密码错误", login(uid, "pw123456"));
        assertNull(login(uid, "pw654321"));
    }

    @Test
    public void realNameIsSetAndTheMenuShowsIt() throws Exception {
        login(register(name, "pw123456"), "pw123456");
        UserCenterActivity center = center();
        // Position 1 of the menu grid is the real-name row; its icon shows the unset drawable
        // before verification.
        assertEquals(R.drawable.opensdk_ic_realname_unset, menuIcon(center, 1));
        SetRealNameActivity realName = menu(center, "实名认证", SetRealNameActivity.class).get();
        type(realName, R.id.realNameEdt, "张三");
        // A 17-character number is refused locally; the 18-character one ending in X is accepted.
        type(realName, R.id.idCardEdt, "11010519491231002");
        realName.findViewById(R.id.commitBtn).performClick();
        idle(0);
        assertEquals("请输入规范的身份证号码", ShadowToast.getTextOfLatestToast());
        type(realName, R.id.idCardEdt, "11010519491231002X");
        realName.findViewById(R.id.commitBtn).performClick();
        waitFor(realName::isFinishing);
        assertEquals("恭喜！实名认证成功", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A fresh centre is opened so the menu is loaded again with the updated real-name state.
        center = center();
        assertEquals(R.drawable.opensdk_ic_realname_setted, menuIcon(center, 1));
        // Once verified, the real-name row only shows a toast.
        click(center, 1);
        idle(0);
        assertEquals("用户已进行实名认证", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webMenusArticlesAndShowWebViewOpenTheWebScreen() throws Exception {
        login(register(name, "pw123456"), "pw123456");
        UserCenterActivity center = center();
        WebActivity web = menu(center, "官方网站", WebActivity.class).get();
        assertEquals("官方网站", text(web, R.id.tvTitle));
        // Menu and article pages load the server's URL with app_id=300001 appended.
        assertEquals("http://www.service.example/?app_id=300001", loaded(web));

        AdapterView<?> list = (AdapterView<?>) center.findViewById(R.id.listView);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        web = next(WebActivity.class);
        assertEquals("新手礼包", text(web, R.id.tvTitle));
        assertEquals("http://www.service.example/news/1?app_id=300001", loaded(web));

        // showWebView loads the given URL unchanged, with no app_id added.
        SdkApi.showWebView("公告", "https://www.service.example/notice");
        web = next(WebActivity.class);
        assertEquals("公告", text(web, R.id.tvTitle));
        assertEquals("https://www.service.example/notice", loaded(web));
    }

    @Test
    public void feedbackMenuShowsTheSupportPhoneAndQQ() throws Exception {
        login(register(name, "pw123456"), "pw123456");
        FeedbackActivity feedback = menu(center(), "客服反馈", FeedbackActivity.class).get();
        // The first field shows the support phone and the second the QQ number.
        assertEquals("400-000-0000", text(feedback, R.id.qq1Tv));
        assertEquals("600001", text(feedback, R.id.qq2Tv));
        feedback.findViewById(R.id.closeIv).performClick();
        assertTrue(feedback.isFinishing());
    }

    /** Opens the user centre from the float logo and waits until it shows the server's data. */
    UserCenterActivity center() throws Exception {
        // The logo must be shown first, or logo() fails its assertNotNull.
        SdkApi.showFloat();
        logo().performClick();
        UserCenterActivity center = next(UserCenterActivity.class);
        loaded(center);
        return center;
    }

    /**
     * Loaded means both that the grid has an adapter and that the loading layout is gone; either
     * alone is not enough.
     */
    static void loaded(UserCenterActivity center) throws Exception {
        waitFor(() -> ((AdapterView<?>) center.findViewById(R.id.gridView)).getAdapter() != null
                && center.findViewById(R.id.loadingLayout).getVisibility() == View.GONE);
    }

    /**
     * Row titles are read from views built by the adapter, not from the grid's children, so rows
     * that were never laid out still match; an unknown name ends the test with an AssertionError.
     */
    static <T extends Activity> ActivityController<T> menu(UserCenterActivity center, String name, Class<T> type) throws Exception {
        AdapterView<?> grid = (AdapterView<?>) center.findViewById(R.id.gridView);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.tvMenuTitle)).getText().toString())) {
                click(center, i);
                return controller(type);
            }
        }
        throw new AssertionError("no menu " + name);
    }

    /**
     * Item id is passed equal to position.
     */
    static void click(UserCenterActivity center, int position) {
        AdapterView<?> grid = (AdapterView<?>) center.findViewById(R.id.gridView);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    static int menuIcon(UserCenterActivity center, int position) {
        AdapterView<?> grid = (AdapterView<?>) center.findViewById(R.id.gridView);
        ImageView icon = (ImageView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.ivMenuIcon);
        // Gives the resource id the icon's drawable was created from, which the tests compare with
        // R.drawable values.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /**
     * Joins each row's text with "|"; rows "A" and "B" give "A|B", and an empty adapter gives "".
     */
    static String rows(UserCenterActivity center, int listId, int textId) {
        AdapterView<?> list = (AdapterView<?>) center.findViewById(listId);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            sb.append(i == 0 ? "" : "|").append(((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getText());
        }
        return sb.toString();
    }

    /**
     * The last URL the WebView was asked to load, or null if it has loaded none.
     */
    static String loaded(WebActivity web) {
        return shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    /**
     * Fails the test when no float logo is on screen.
     */
    ImageView logo() {
        ImageView logo = logoOrNull();
        assertNotNull(logo);
        return logo;
    }

    /**
     * The float logo lives in a view added straight to the window manager, not inside an activity,
     * so every added view is searched; the first holding ivLogo wins.
     */
    ImageView logoOrNull() {
        ShadowWindowManagerImpl windows = Shadow.extract(game.getWindowManager());
        for (View view : windows.getViews()) {
            if (view.findViewById(R.id.ivLogo) != null) {
                return (ImageView) view.findViewById(R.id.ivLogo);
            }
        }
        return null;
    }

    static void touch(View view, int action, float x, float y) {
        // Down time and event time are both now, with no meta keys held.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Logs in through the woa SDK and the login server; null when it succeeds, else the reason. */
    static String login(String account, String password) throws Exception {
        // One-element array so the anonymous listener can write the outcome: "" on success, the
        // error message on failure.
        final String[] result = new String[1];
        WoaHelper.login(account, password, new WoaHelper.WoaLoginListener() {
            @Override
            public void onWoaLoginSuccess(WoaHelper.WoaLoginInfo woaLoginInfo, HttpLogin.Response response) {
                result[0] = "";
            }

            @Override
            public void onWoaLoginFailure(int errorCode, String errorMsg) {
                result[0] = errorMsg;
            }
        });
        waitFor(() -> result[0] != null);
        // The empty string from success is turned into null for callers.
        return result[0].isEmpty() ? null : result[0];
    }

    /** The stand-in server answers the next request to this path with 500. */
    static void outage(String path) throws Exception {
        // A request to the test server's control path that makes the next request to `path` fail,
        // once.
        URL url = new URL("http://notice.example/standin/marketing/outage?times=1&path=" + path);
        // Checking for 200 makes sure the outage is set before the test goes on.
        assertEquals(200, ((HttpURLConnection) url.openConnection()).getResponseCode());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, with no key events.
     */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void idle(long millis) {
        // Advances the main looper clock by `millis` and runs the tasks due by then; with 0 only
        // those already due run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next screen the SDK starts, created and shown. */
    static <T extends Activity> ActivityController<T> controller(Class<T> type) throws Exception {
        // started(type) takes the intent the SDK started for that screen; setup() then creates,
        // starts, resumes and shows it.
        return Robolectric.buildActivity(type, started(type)).setup();
    }
}
