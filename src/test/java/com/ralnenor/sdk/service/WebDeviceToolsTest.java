/*
 * Checks the SDK's web pages, device info, event routing, QQ group joining and lifecycle receivers
 * inside the example GameActivity under Robolectric. One account server runs for the whole class.
 * launch() rebuilds the SDK's static singletons before each test so that every test starts with a
 * fresh init. Most tests first call agree(), which confirms the launch dialog and waits for a
 * successful init. open() then turns the next started intent into a running SdkWebActivity.
 */
package com.ralnenor.sdk.service;

import static com.ralnenor.sdk.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ralnenor.sdk.R;
import com.ralnenor.sdk.RalnenorSDK;
import com.ralnenor.sdk.SdkConfigManager;
import com.ralnenor.sdk.activity.SdkWebActivity;
import com.ralnenor.sdk.js.WebJsObject;
import com.ralnenor.sdk.plug.EventLog;
import com.ralnenor.sdk.plug.PlugManager;
import com.ralnenor.sdk.util.SdkProperties;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import com.example.game.GameActivity;

import sdk.constant.SdkConstants;
import stub.server.AccountServer;

/**
 * Web pages, device facts, tool plugs and events, QQ group, lifecycle.
 */
@RunWith(RobolectricTestRunner.class)
public class WebDeviceToolsTest {

    /**
     * Static because the server is started once for all tests, not per test.
     */
    static AccountServer server;
    ActivityController<GameActivity> game;
    Activity activity;
    IChannelService sdk;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AccountServer.start(0, 0);
    }

    @AfterClass
    public static void stopServer() {
        AccountServer.stop();
    }

    @Before
    public void launch() {
        // a fresh process of the example game on its first launch, with two monitor plugs added
        // to the game's plugs and the IP lookup at this server's port
        Context app = RuntimeEnvironment.getApplication();
        // Both fields are cleared before getInstance so that properties changed by an earlier
        // test, such as the plug list extended below, are not carried into this one.
        SdkProperties.instance = null;
        SdkProperties.properties = null;
        SdkProperties.getInstance(app);
        // Appends two monitor plugs: a list of A becomes A,EventLog,EventLog$Other, and events()
        // looks them up by those names.
        SdkProperties.properties.setProperty("plugs", SdkProperties.getString("plugs") + ",EventLog,EventLog$Other");
        // The device IP comes from this server, which deviceFactsOnlyAfterInit expects to report
        // 127.0.0.1.
        SdkProperties.properties.setProperty("ipUrl", server.accountUrl() + "/common/clientIp");
        // The config, the plug manager and the initialized flag are reset together so that
        // initOnApplication runs its full setup again.
        SdkConfigManager.getInstance().config = null;
        PlugManager.instance = null;
        RalnenorSDK.initialized = false;
        RalnenorSDK.initOnApplication(app);
        shadowOf((android.app.Application) app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // heard is static; clearing it keeps agree() from matching an earlier test's init message.
        GameActivity.heard.clear();
        game = Robolectric.buildActivity(GameActivity.class).setup();
        activity = game.get();
        sdk = RalnenorSDK.getInstance();
    }

    @Test
    public void webPagesOpenWithTheirLayoutAndBridge() throws Exception {
        // layoutType 3 shows the bottom bar. The bridge is registered as jsObject, reports the
        // configured game g1, and its close() finishes the page.
        agree();
        sdk.showWebView("{\"url\":\"http://127.0.0.1/page\",\"screenOrientation\":\"1\",\"layoutType\":\"3\"}");
        SdkWebActivity page = open();
        assertEquals(View.VISIBLE, page.findViewById(R.id.custom_web_bottom_bar).getVisibility());
        WebJsObject bridge = (WebJsObject) shadowOf(page.getWebView()).getJavascriptInterface("jsObject");
        assertEquals("g1", bridge.getGame());
        bridge.close();
        assertTrue(page.isFinishing());

        // An empty URL only toasts. open() below takes the next started activity, so that activity
        // must be the help page.
        sdk.showSimpleWebView("");
        assertEquals(activity.getString(R.string.param_is_empty), ShadowToast.getTextOfLatestToast());

        sdk.showHelpPage();
        page = open();
        assertTrue(page.findViewById(R.id.simple_web_title_text).isShown());
        assertEquals(SdkConstants.HELP_URL, shadowOf(page.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void pageLoadsNoMixedContentAndNoPageWithABadCertificate() {
        agree();
        sdk.showWebView("{\"url\":\"https://127.0.0.1/page\"}");
        WebView web = open().getWebView();
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        java.util.List<String> answers = new java.util.ArrayList<>();
        // The certificate error goes to the page's client with a handler that records each answer
        // it receives. The error object itself is null.
        shadowOf(web).getWebViewClient().onReceivedSslError(web, new SslErrorHandler() {
            public void proceed() { answers.add("proceed"); }
            public void cancel() { answers.add("cancel"); }
        }, null);
        // Even the positive button of the dialog that follows must lead to cancel alone. Idling
        // the looper runs the work that the click posts before the check.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("cancel"), answers);
    }

    @Test
    public void deviceFactsOnlyAfterInit() throws Exception {
        // Before agree() has finished init, the SDK gives an empty string rather than JSON.
        assertEquals("", sdk.getDeviceInfo());
        agree();
        JSONObject info = new JSONObject(sdk.getDeviceInfo());
        assertEquals("127.0.0.1", info.getString("deviceIp"));
        assertEquals(android.os.Build.VERSION.RELEASE, info.getString("osVer"));
        assertEquals(android.os.Build.MODEL, info.getString("terminInfo"));
        AtomicReference<String> ip = new AtomicReference<>();
        // The IP arrives through a callback, so waitFor polls until it is set.
        sdk.getDeviceIP(ip::set);
        waitFor(() -> ip.get() != null);
        assertEquals("127.0.0.1", ip.get());
        assertEquals("g1", sdk.getPropertiesValue("game"));
        // An unknown key gives ralnenor, not null or an empty string.
        assertEquals("ralnenor", sdk.getPropertiesValue("no-such-key"));
        assertEquals(activity.getFilesDir().getAbsolutePath(), RalnenorSDK.getEnv("FilesDir"));
    }

    @Test
    public void eventsReachTheNamedMonitorOrAll() {
        agree();
        // A named monitor gets only its own events, an empty name reaches every monitor, and an
        // unknown name reaches none. So EventLog holds pay=6 alone, and EventLog$Other holds
        // level=3 then pay=6.
        sdk.eventReport("EventLog$Other", "level", "3");
        sdk.eventReport("", "pay", "6");
        sdk.eventReport("Nobody", "x", "y");
        assertEquals(Arrays.asList("pay=6"), events("EventLog"));
        assertEquals(Arrays.asList("level=3", "pay=6"), events("EventLog$Other"));
    }

    @Test
    public void qqGroupNeedsAKeyAndTheQqApp() {
        agree();
        assertFalse(sdk.isSupportJoinQQGroup());
        assertFalse(sdk.joinQQGroup());
        sdk.setJoinQQGroupKey("k123");
        assertTrue(sdk.isSupportJoinQQGroup());
        // With checkActivities(true), Robolectric starts only intents that resolve to an installed
        // activity, so with no QQ app the join fails with a toast. With it turned off, the intent
        // starts and its data ends with the key.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertFalse(sdk.joinQQGroup());
        assertEquals(activity.getString(R.string.isqq_app_not_installed), ShadowToast.getTextOfLatestToast());
        shadowOf(activity.getApplication()).checkActivities(false);
        assertTrue(sdk.joinQQGroup());
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("k123"));
    }

    @Test
    public void lifecycleReachesThePlugs() {
        agree();
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // After init, exactly one receiver listens for connectivity changes; destroying the game
        // must unregister it.
        assertEquals(1, shadowOf(activity.getApplication()).getReceiversForIntent(change).size());
        game.pause().stop().destroy();
        assertEquals(0, shadowOf(activity.getApplication()).getReceiversForIntent(change).size());
    }

    /**
     * Clicks the positive button of the latest dialog and waits until the game hears
     * initCommplete(true).
     */
    void agree() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        waitFor(() -> GameActivity.heard.contains("initCommplete(true)"));
    }

    /**
     * Pops the next started intent, asserts that it targets SdkWebActivity, and builds that
     * activity.
     */
    SdkWebActivity open() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SdkWebActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SdkWebActivity.class, intent).setup().get();
    }

    java.util.List<String> events(String name) {
        return ((EventLog) PlugManager.getInstance().getMonitorPlug(name)).events;
    }
}
