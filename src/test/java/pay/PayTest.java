/*
 * Drives a game's pay call through the SDK to its payCallBack against a local order server, with a
 * new server and cleared pay singletons for each test. setUp wires a RalnenorService into
 * RalnenorSDK and initializes it with a callback that records every login and pay JSON. payPage
 * registers and logs in a player, calls pay and builds the PayActivity that pay starts.
 * PayTask.setPaying decides the Alipay outcome. waitFor, settle and tap advance the main looper
 * and its clock so that queued work has run before each check.
 */
package pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.ralnenor.sdk.R;
import com.ralnenor.sdk.RalnenorSDK;
import com.ralnenor.sdk.SdkConfigManager;
import com.ralnenor.sdk.SdkInitializer;
import com.ralnenor.sdk.callback.IRalnenorCallback;
import com.ralnenor.sdk.channel.RalnenorService;
import com.ralnenor.sdk.channel.UserManager;
import com.ralnenor.sdk.model.ChannelPayResult;
import com.ralnenor.sdk.pay.activity.PayActivity;
import com.ralnenor.sdk.pay.wechatpay.WXPayEntryReceiver;
import com.ralnenor.sdk.pay.wechatpay.WechatpayService;
import com.ralnenor.sdk.pay.wechatpayh5.Wechatpayh5Activity;
import com.ralnenor.sdk.util.ClickGuard;
import com.ralnenor.sdk.util.SdkProperties;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.payresult.PayResultDialog;
import stub.server.AccountServer;

/** pay(orderJson) from the game to payCallBack, against the stand-in order server. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /**
     * Started in setUp and stopped in tearDown, so its orders map holds only this test's orders,
     * and its first key is the order just made.
     */
    private AccountServer server;
    private Activity activity;
    private RalnenorService service;
    /**
     * Every JSON the SDK passes to the game's login and pay callbacks, in order; tests wait on the
     * sizes of these lists.
     */
    private final List<String> logins = new ArrayList<>();
    private final List<String> pays = new ArrayList<>();
    private final IRalnenorCallback game = new IRalnenorCallback() {
        public void loginCallBack(String json) { logins.add(json); }
        public void loginOutCallBack(String json) { }
        public void payCallBack(String json) { pays.add(json); }
        public void quitCallBack(String json) { }
    };

    @Before
    public void setUp() throws Exception {
        server = AccountServer.start(0, 0);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkProperties.getInstance(activity);
        SdkProperties.properties.setProperty(SdkProperties.screenOrientationKey, "1");
        // Channel order on the pay page: position 0 is alipay, 1 is wechatpay and 2 is
        // wechatpayh5, the position the WeChat H5 tests click.
        SdkProperties.properties.setProperty(SdkProperties.payWaysKey, "alipay,wechatpay,wechatpayh5");
        SdkConfigManager config = SdkConfigManager.getInstance();
        config.setLoginUrl(server.accountUrl());
        config.setPayUrl(server.payUrl());
        config.game = "g1";
        config.urlApiMap.put("login", "/player/playerLogin");
        config.urlApiMap.put("payOrder", "/order/createOrder");
        // Cleared so that a manager or pay dialog left by an earlier test is not reused; otherwise
        // closeResult could find a non-null payDialog at once.
        UserManager.instance = null;
        PayManager.instance = null;
        PayServiceFactory.instance = null;
        SdkInitializer initializer = new SdkInitializer(null);
        service = new RalnenorService(initializer, initializer);
        RalnenorSDK.service = service;
        service.initSDK(activity, game);
        // The click guard keeps the last test's click, while Robolectric's clock starts again.
        java.lang.reflect.Field clicked = ClickGuard.class.getDeclaredField("clicked");
        clicked.setAccessible(true);
        clicked.set(null, false);
    }

    @After
    public void tearDown() {
        AccountServer.stop();
        // paying is static, so it is reset here to leave the next test's orders unpaid.
        PayTask.setPaying(false);
    }

    /** Logs a player in, calls pay with the game's order JSON and opens the pay page it starts. */
    private PayActivity payPage(String phone, LocalDate birthDate, int money) {
        AccountServer.Player player = server.register(phone);
        player.password = "secret1";
        player.birthDate = birthDate;
        service.accountHelper.loginByPassword(phone, "secret1");
        waitFor(() -> logins.size() == 1);
        settle();
        service.pay("{\"productName\":\"60 gems\",\"productId\":\"p60\",\"money\":" + money
                + ",\"orderId\":\"G1\",\"zoneId\":\"1\",\"userId\":\"" + player.uid + "\",\"roleId\":\"r1\"}", game);
        // pay starts PayActivity for a result, so the intent is taken from the for-result queue.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PayActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PayActivity.class, intent).setup().get();
    }

    /** Pays with the first channel (Alipay), closes the result dialog and gives the game's JSON. */
    private JSONObject payAndClose(PayActivity page, boolean success, int message) throws Exception {
        tap(page.payButton);
        return closeResult(page, success, message);
    }

    /**
     * Waits for the result dialog, checks its success flag and message, and closes it. It then
     * expects one pay callback and a finishing page.
     */
    private JSONObject closeResult(PayActivity page, boolean success, int message) throws Exception {
        waitFor(() -> PayManager.getInstance().payDialog != null);
        settle();
        PayResultDialog result = PayManager.getInstance().payDialog;
        View view = result.dialog.getView();
        assertEquals(success, result.success);
        assertEquals(activity.getString(message), ((TextView) view.findViewById(R.id.pay_result_txt)).getText().toString());
        tap(view.findViewById(R.id.iv_close));
        waitFor(() -> pays.size() == 1);
        assertTrue(page.isFinishing());
        return new JSONObject(pays.get(0));
    }

    /**
     * Polls up to 500 times with 10 ms sleeps and idles the main looper after each sleep. A
     * condition therefore gets about five seconds of real time, plus looper work, before the final
     * assert fails the test.
     */
    private void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private void settle() {
        // Moves Robolectric's clock one second ahead and runs the main-looper tasks that fall due
        // by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Settles before and after the click so that pending and posted work has run. The assert also
     * needs the view to have a click listener.
     */
    private void tap(View view) {
        settle();
        assertTrue(view.performClick());
        settle();
    }

    @Test
    public void paidOrderReachesTheGameWithTheServersOrderNumber() throws Exception {
        // While this holds, Alipay answers success. The game then gets status 1, the server's own
        // order number as ralnenorNo, the money as the string 600, and chargeChannel 1.
        PayTask.setPaying(true);
        JSONObject back = payAndClose(payPage("13900000001", LocalDate.of(1990, 1, 1), 600),
                true, R.string.pay_success_msg);
        assertEquals("1", back.getString("status"));
        assertEquals(server.orders.keySet().iterator().next(), back.getString("ralnenorNo"));
        assertEquals("600", back.getString("money"));
        assertEquals("1", back.getString("chargeChannel"));
    }

    @Test
    public void paySuccessGivesTheCallbackServiceOneJsonObjectWithTheReportData() throws Exception {
        List<String> reports = new ArrayList<>();
        // Replaces the callback service to capture what handler message 5 passes on. With
        // reportData {}, the JSON carries ralnenorNo R1; with a productName in reportData, that
        // name is kept. Both messages are queued before settle() runs them in order.
        service.callBackService = new SdkInitializer(null) {
            @Override
            public void payCallBack(String data, IRalnenorCallback callback) { reports.add(data); }
        };
        for (String reportData : new String[]{"{}", "{\"productName\":\"60 gems\"}"}) {
            Bundle data = new Bundle();
            data.putString("ralnenorNo", "R1");
            data.putString("reportData", reportData);
            Message msg = service.handler.obtainMessage(5);
            msg.setData(data);
            msg.sendToTarget();
        }
        settle();
        assertEquals("R1", new JSONObject(reports.get(0)).getString("ralnenorNo"));
        assertEquals("60 gems", new JSONObject(reports.get(1)).getString("productName"));
    }

    /**
     * Uses landscape qualifiers. With paying left false, Alipay reports a cancel, so the game gets
     * status -5, the cancel message and no ralnenorNo.
     */
    @Test
    @Config(qualifiers = "land")
    public void unpaidOrderGivesTheFailureJson() throws Exception {
        JSONObject back = payAndClose(payPage("13900000002", LocalDate.of(1990, 1, 1), 600),
                false, R.string.pay_cancel_msg);
        assertEquals("-5", back.getString("status"));
        assertEquals(activity.getString(R.string.pay_cancel_msg), back.getString("resultMsg"));
        assertFalse(back.has("ralnenorNo"));
    }

    @Test
    public void emptyOrderGivesTheOrderInfoNullMessage() throws Exception {
        // No login is needed: a null order gives status -5 and the order-info-null message.
        service.startPay(null);
        waitFor(() -> pays.size() == 1);
        JSONObject back = new JSONObject(pays.get(0));
        assertEquals("-5", back.getString("status"));
        assertEquals(activity.getString(R.string.order_info_null_msg), back.getString("resultMsg"));
    }

    @Test
    public void minorsLimitCodeShowsItsDialog() throws Exception {
        // A Friday at 20:30, inside minors' play hour, so the 12-year-old can log in.
        server.setClock(Clock.fixed(Instant.parse("2026-12-18T20:30:00Z"), ZoneOffset.UTC));
        PayActivity page = payPage("13900000003", LocalDate.of(2014, 6, 1), 6000);
        // The pay is refused with a fragment dialog titled wallow_text, whose message contains
        // 8-16. Its single button finishes the page, and the game gets pay_fail_msg followed by
        // :2519.
        tap(page.payButton);
        waitFor(() -> page.getFragmentManager().findFragmentByTag("AlertDialog") != null);
        settle();
        View dialog = page.getFragmentManager().findFragmentByTag("AlertDialog").getView();
        assertEquals(activity.getString(R.string.wallow_text),
                ((TextView) dialog.findViewById(R.id.alertdialog_title_text)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.alertdialog_message)).getText().toString().contains("8-16"));
        tap(dialog.findViewById(R.id.btn_single));
        waitFor(() -> pays.size() == 1);
        assertEquals(activity.getString(R.string.pay_fail_msg) + ":2519", new JSONObject(pays.get(0)).getString("resultMsg"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void wechatH5OpensTheServersPageAndItsReturnReachesTheGame() throws Exception {
        PayActivity page = payPage("13900000004", LocalDate.of(1990, 1, 1), 600);
        // Position 2 is wechatpayh5, by the payWays order set in setUp.
        page.typeListView.performItemClick(null, 2, 2);
        tap(page.payButton);
        waitFor(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        Intent h5 = shadowOf(page).getNextStartedActivityForResult().intent;
        // The H5 page gets the order server's h5Pay URL for the order just created.
        assertEquals(server.payUrl() + "/order/h5Pay?ralnenorNo=" + server.orders.keySet().iterator().next(),
                h5.getStringExtra("webUrl"));
        // Result code 8 is what Wechatpayh5Activity returns when WeChat comes back cancelled. The
        // pay then shows a failed dialog that waits for the pay result.
        shadowOf(page).receiveResult(h5, 8, null);
        JSONObject back = closeResult(page, false, R.string.wait_pay_result_msg);
        assertEquals(activity.getString(R.string.wait_pay_result_msg), back.getString("resultMsg"));
    }

    @Test
    public void aChannelPickedWhileTheOrderIsCreatedLeavesTheOrdersChannel() throws Exception {
        PayTask.setPaying(true);
        PayActivity page = payPage("13900000005", LocalDate.of(1990, 1, 1), 600);
        settle();
        // Clicks without settling. Picking wechatpayh5 and clicking again while the first click's
        // order is still being created must not change the channel, so chargeChannel stays 1.
        page.payButton.performClick();
        page.typeListView.performItemClick(null, 2, 2);
        page.payButton.performClick();
        assertEquals("1", closeResult(page, true, R.string.pay_success_msg).getString("chargeChannel"));
    }

    @Test
    public void wechatH5PageHandsThePaySchemeToWechatAndClosesOnItsReturn() {
        Wechatpayh5Activity h5 = Robolectric.buildActivity(Wechatpayh5Activity.class,
                new Intent(activity, Wechatpayh5Activity.class).putExtra("webUrl", "http://127.0.0.1/h5")).setup().get();
        String scheme = "weixin://wap/pay?prepayid=1";
        // While checkActivities is on, no activity resolves the weixin scheme. The override still
        // returns true and toasts that WeChat is missing.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertTrue(h5.webViewClient.shouldOverrideUrlLoading(h5.webView, scheme));
        assertEquals(activity.getString(R.string.iswx_app_not_installed), ShadowToast.getTextOfLatestToast());
        shadowOf(activity.getApplication()).checkActivities(false);
        h5.webViewClient.shouldOverrideUrlLoading(h5.webView, scheme);
        ShadowActivity.IntentForResult wechat = shadowOf(h5).getNextStartedActivityForResult();
        // A non-negative request code marks a start for a result. A cancelled WeChat return makes
        // the H5 page finish with result code 8.
        assertTrue(wechat.requestCode >= 0);
        shadowOf(h5).receiveResult(wechat.intent, Activity.RESULT_CANCELED, null);
        assertEquals(8, shadowOf(h5).getResultCode());
        assertTrue(h5.isFinishing());
    }

    @Test
    public void wechatsReplyIsTheLastResultTheOrderReports() {
        WechatpayService wechat = new WechatpayService(activity);
        List<Boolean> results = new ArrayList<>();
        wechat.callback = result -> results.add(((ChannelPayResult) result).isSuccess());
        // A resume before WeChat's reply reports failure. After the pay receiver gets errCode 0,
        // the next resume reports success, giving false then true.
        wechat.onResume();
        wechat.receiver.onReceive(activity, new Intent(WXPayEntryReceiver.ACTION_WEIXIN_PAY).putExtra("errCode", 0));
        wechat.onResume();
        assertEquals(java.util.Arrays.asList(false, true), results);
    }
}
