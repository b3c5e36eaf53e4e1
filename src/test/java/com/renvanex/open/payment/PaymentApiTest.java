/*
 * Exercises PaymentApi against the test payment server and fake pay apps: the pay screen
 * (PagerActivity), Alipay, native WeChat pay, Paytend installed from an asset, and the channel
 * list the server returns. Every PayCallback outcome is appended to `results` as a string, "ok "
 * plus the trace code or the error code and message, so awaitResults can check the order of
 * outcomes across several payments. Before each test the payment list and last pay type are reset,
 * PaymentApi is started on a fresh game activity, and the test waits until the server's payment
 * list has arrived. openScreen calls pay and builds the activity from the intent the game started.
 */
package com.renvanex.open.payment;

import static com.renvanex.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.paytend.safepay.PayActivity;
import com.renvanex.FileProviderPaths;
import com.renvanex.open.payment.model.OrderInfo;
import com.renvanex.open.payment.model.PayModel;
import com.renvanex.open.payment.model.PaymentInfo;
import com.renvanex.open.payment.support.PaymentStatusHelper;
import com.renvanex.open.payment.ui.PagerActivity;
import com.renvanex.open.util.ResourceUtil;
import com.renvanex.opensdk.R;
import com.renvanex.packer.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.StandInWXApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class PaymentApiTest {

    /**
     * Outcomes in arrival order, shared by every payment made in a test.
     */
    private final List<String> results = new ArrayList<String>();
    private final PayCallback callback = new PayCallback() {
        @Override
        public void onSuccess(OrderInfo orderInfo) {
            results.add("ok " + orderInfo.traceCode);
        }

        @Override
        public void onFail(int errorCode, String msg) {
            results.add(errorCode + " " + msg);
        }
    };
    private Application app;
    private Activity game;

    @Before
    public void initPayment() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Clearing the payment list first makes the waitFor below wait for a fresh fetch, not a
        // list left over from an earlier test.
        PaymentStatusHelper.setPayments(null);
        // Resets the remembered pay type, so the screen starts on its default type.
        PayModel.saveLastPayType(0);
        game = Robolectric.setupActivity(Activity.class);
        PaymentApi.init(game);
        waitFor(() -> PaymentStatusHelper.getPayments() != null);
    }

    @Test
    public void payScreenShowsOrderSwitchesTypeAndExitCancels() throws Exception {
        PagerActivity screen = openScreen();
        assertEquals("充值", text(screen, R.id.tvTitle));
        assertEquals("金币", text(screen, R.id.tvGoodsDesc));
        // The default order is price "6" times count "2", shown as 12.0.
        assertEquals("价格：12.0元", text(screen, R.id.tvGoodsPrice));
        assertEquals("支付宝", text(screen, R.id.tvPayType));
        // Row 2 of the type list is WeChat on this screen.
        chooseType(screen, 2);
        assertEquals("微信", text(screen, R.id.tvPayType));
        // without WeChat the native WeChat pay stops with a toast and remembers the type
        screen.findViewById(R.id.nextStepBtn).performClick();
        awaitToast("支付失败，未安装微信客户端");
        screen.findViewById(R.id.btnLeft).performClick();
        // The back button hides the top layout without closing the screen.
        assertEquals(View.GONE, screen.findViewById(R.id.layoutTop).getVisibility());
        screen.findViewById(R.id.exitBtn).performClick();
        awaitResults("20000 支付取消");
        assertTrue(screen.isFinishing());
        // A new screen opens on WeChat, the type remembered from the failed attempt.
        assertEquals("微信", text(openScreen(), R.id.tvPayType));
        // a decimal price is multiplied exactly, and an order without a count shows its price
        assertEquals("价格：3.3元", text(openScreen(order("1.1", "3")), R.id.tvGoodsPrice));
        // With no count the price string is shown as given, "6" rather than "6.0".
        assertEquals("价格：6元", text(openScreen(order("6", null)), R.id.tvGoodsPrice));
    }

    @Test
    public void alipayStaysUnpaidUntilTheUserPays() throws Exception {
        // The first Alipay attempt is left unpaid, so it ends in a failure toast and the result
        // "20001 订单未支付".
        openScreen().findViewById(R.id.nextStepBtn).performClick();
        awaitToast("支付失败");
        // Only the next payment counts as paid.
        PayTask.userPaysNext();
        PagerActivity screen = openScreen();
        screen.findViewById(R.id.nextStepBtn).performClick();
        awaitToast("支付成功");
        assertTrue(screen.isFinishing());

        PaymentApi.alipay(order("6"), callback);
        // Waiting for the third result before calling userPaysNext again makes the paid answer
        // apply to the fourth call, not the third.
        waitFor(() -> results.size() == 3);
        PayTask.userPaysNext();
        PaymentApi.alipay(order("6"), callback);
        waitFor(() -> results.size() == 4);
        // A price that is not a number gives "-1 网络错误,订单金额错误" as the fifth result.
        PaymentApi.alipay(order("six"), callback);
        awaitResults("20001 订单未支付", "ok 100001-", "20001 订单未支付", "ok 100001-", "-1 网络错误,订单金额错误");
    }

    @Test
    public void wxNativePayCompletesThroughWXPayEntryActivity() throws Exception {
        // With the WeChat package present, native WeChat pay goes on to WXPayEntryActivity instead
        // of toasting.
        installApp(StandInWXApp.PACKAGE);
        PagerActivity screen = openScreen();
        chooseType(screen, 2);
        screen.findViewById(R.id.nextStepBtn).performClick();
        answerFromWeChat();
        assertTrue(screen.isFinishing());
        StandInWXApp.userPaysNext();
        PaymentApi.wxPay(order("6"), callback);
        answerFromWeChat();
        // Here the success carries the order id, "order-1", as its trace code.
        awaitResults("20001 订单未支付", "ok order-1");
    }

    @Test
    public void paytendIsInstalledFromTheAssetWhenAbsentThenTakesTheOrder() throws Exception {
        FileProviderPaths.reread();
        PagerActivity screen = openScreen();
        chooseType(screen, 1);
        screen.findViewById(R.id.nextStepBtn).performClick();
        // Choosing Paytend without the app installed copies the bundled APK into the SDK's APK
        // folder.
        File apk = new File(ResourceUtil.getApkDirPath() + "PaytendSafePay.apk");
        // The "\A" delimiter makes the Scanner read the whole asset as one token.
        Scanner asset = new Scanner(app.getAssets().open("PaytendSafePay.apk"), "UTF-8").useDelimiter("\\A");
        assertEquals(asset.next(), new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // the installer reads the APK through the game's FileProvider, not from a file URI
        assertEquals("content", install.getData().getScheme());
        // The bytes served through the content URI must match the copied file.
        assertEquals(new String(Files.readAllBytes(apk.toPath()), "UTF-8"),
                new Scanner(app.getContentResolver().openInputStream(install.getData()), "UTF-8").useDelimiter("\\A").next());
        // once installed, the app takes the server's order: unpaid, then paid after the user pays
        installApp("com.paytend.safepay");
        screen.findViewById(R.id.nextStepBtn).performClick();
        answerFromPaytend(screen);
        assertTrue(screen.isFinishing());
        PayActivity.userPaysNext();
        screen = openScreen();
        screen.findViewById(R.id.nextStepBtn).performClick();
        answerFromPaytend(screen);
        awaitResults("20001 订单未支付", "ok 100001-");
    }

    @Test
    public void serverChannelsDecideTheTypesAndNoneToasts() throws Exception {
        PagerActivity screen = openScreen();
        screen.findViewById(R.id.layoutPayType).performClick();
        ViewGroup types = (ViewGroup) screen.findViewById(R.id.payTypeLayout);
        // The server's channels give three rows in the type list.
        assertEquals(3, types.getChildCount());
        assertEquals("微信", ((TextView) types.getChildAt(1).findViewById(R.id.payType)).getText().toString());

        // An empty JSON array leaves no channels, so pay only toasts and starts no screen.
        PaymentStatusHelper.setPayments("[]");
        PaymentApi.pay(order("6"), callback);
        awaitToast("暂无支付方式");
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    /**
     * The default count is "2".
     */
    private PaymentInfo order(String price) {
        return order(price, "2");
    }

    private PaymentInfo order(String price, String count) {
        PaymentInfo info = new PaymentInfo();
        info.orderId = "order-1";
        info.productName = "金币";
        info.productPrice = price;
        info.productCount = count;
        return info;
    }

    private PagerActivity openScreen() {
        return openScreen(order("6"));
    }

    private PagerActivity openScreen(PaymentInfo order) {
        PaymentApi.pay(order, callback);
        // pay only records the start on the game; the screen must be built from that intent to
        // exist in the test.
        Intent intent = shadowOf(game).getNextStartedActivity();
        return Robolectric.buildActivity(PagerActivity.class, intent).setup().get();
    }

    private void chooseType(PagerActivity screen, int row) {
        // The type list is opened first; its rows are then clickable.
        screen.findViewById(R.id.layoutPayType).performClick();
        ((ViewGroup) screen.findViewById(R.id.payTypeLayout)).getChildAt(row).performClick();
    }

    private void installApp(String packageName) {
        // Registering a PackageInfo with the shadow package manager is enough for the app to count
        // as installed.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private void answerFromWeChat() throws Exception {
        // The start happens asynchronously, so the test waits until an intent is queued before
        // taking it.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent answer = shadowOf(app).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        // The entry activity is expected to finish as soon as it is set up.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get().isFinishing());
    }

    private void answerFromPaytend(PagerActivity screen) throws Exception {
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent order = shadowOf(app).getNextStartedActivity();
        PayActivity paytend = Robolectric.buildActivity(PayActivity.class, order).setup().get();
        // Paytend's result is delivered to the pay screen, as onActivityResult would be after the
        // app closes.
        shadowOf(screen).receiveResult(order, shadowOf(paytend).getResultCode(), shadowOf(paytend).getResultIntent());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void awaitResults(final String... expected) throws Exception {
        // More results than expected are allowed; each expected string only needs to be a prefix
        // of the result at the same position, and a failure prints the whole list.
        waitFor(() -> results.size() >= expected.length);
        for (int i = 0; i < expected.length; i++) {
            assertTrue(results.toString(), results.get(i).startsWith(expected[i]));
        }
    }

    private static void awaitToast(final String text) throws Exception {
        // showedToast looks at every toast shown so far, not only the latest one.
        waitFor(() -> ShadowToast.showedToast(text));
    }
}
