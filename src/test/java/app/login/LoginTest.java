/*
 * Plays the example game's login the way a returning player meets it. Each test launches
 * GameActivity with consent and permissions already stored, waits for init to report complete,
 * then points the SDK at an AccountServer shared by the whole class. Actions go through the SDK's
 * public calls and real view clicks, each click a second later on the system clock. Results are
 * read back from GameActivity.heard, the lines the game's callback logged, picked out by prefix
 * and order and parsed as JSON. The top of the dialog stack tells which panel is showing, while
 * players, codes, bans and the clock set on the server shape each case.
 */
package app.login;

import static com.ralnenor.sdk.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DialogFragment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.game.GameActivity;
import com.example.game.GameApplication;
import com.m3839.sdk.login.HykbLogin;
import com.ralnenor.sdk.R;
import com.ralnenor.sdk.RalnenorSDK;
import com.ralnenor.sdk.SdkConfigManager;
import com.ralnenor.sdk.channel.UserManager;
import com.ralnenor.sdk.channel.ralnenor.service.CommonHttpService;
import com.ralnenor.sdk.model.NewBaseModel;
import com.ralnenor.sdk.plug.PlugManager;
import com.ralnenor.sdk.util.ClickGuard;
import com.ralnenor.sdk.util.PermissionUtils;
import com.ralnenor.sdk.util.PrefsUtil;
import com.taptap.sdk.TapLoginHelper;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;

import app.dialog.DialogHelper;
import app.dialog.DialogViews;
import app.dialog.PasswordLoginView;
import app.dialog.PhoneLoginView;
import app.dialog.ScaleDialogBuilder;
import popup.stack.DialogStack;
import sdk.constant.ApiCode;
import stub.server.AccountServer;

/**
 * Login in the example game, as a returning player (consent given, permission granted) meets it:
 * the login panel and its dialogs against the stand-in account server, results read from what the
 * game's callback heard.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class LoginTest {

    /**
     * One server for the whole class, so each test uses its own phone number to keep its players
     * apart.
     */
    static AccountServer server;
    GameActivity game;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AccountServer.start(0, 0);
    }

    @AfterClass
    public static void stopServer() {
        AccountServer.stop();
    }

    @Before
    public void launch() throws Exception {
        // This runs before every launch, including the relaunches tests make partway through, so
        // the guard state from earlier clicks is cleared.
        Field clicked = ClickGuard.class.getDeclaredField("clicked");
        clicked.setAccessible(true);
        clicked.set(null, false);
        // Nulling the singletons and clearing heard makes every launch, a relaunch inside a test
        // too, count callbacks from one again: login(1) after a relaunch means the first login
        // since then.
        UserManager.instance = null;
        DialogStack.instance = null;
        GameActivity.heard.clear();
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class);
        game = controller.get();
        // Stored before setup, so the startup that setup triggers finds the permission groups, the
        // policy agreement and the granted permission already in place.
        PrefsUtil.putPref(game, "local_permissions_key", PermissionUtils.getPermissionGroups(game));
        SdkConfigManager.getInstance().addAgreePrivacyPolicy(game, "policy_exist_file_24", "policy_exist_type_24");
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        controller.setup();
        // setup creates and resumes the activity; the wait ends once the game has heard init
        // complete with true.
        waitFor(() -> GameActivity.heard.contains("initCommplete(true)"));
        // Set only after init has completed, so these are the URLs the following requests use.
        SdkConfigManager.getInstance().setLoginUrl(server.accountUrl());
        SdkConfigManager.getInstance().setAccountUrl(server.accountUrl());
    }

    @Test
    public void phoneCodeLoginRegistersThenRelaunchLogsInByToken() throws Exception {
        String phone = "13800000001";
        // true opens the panel through register rather than login.
        PhoneLoginView panel = openPanel(true);
        panel.phoneInput.setText(phone);
        click(panel.nextStepButton);
        waitFor(() -> top() instanceof ScaleDialogBuilder);
        EditText code = ((ScaleDialogBuilder) top()).dialog.getDialog().findViewById(R.id.edit_ver_code);
        // The server keeps the code sent for this flow under phone + "#0"; typing it into the
        // field is enough, with no submit click.
        code.setText(server.codes.get(phone + "#0").code);
        // a new phone is a new player, asked for the real name first
        waitFor(() -> realName() != null && realName().getView() != null);
        View dialog = realName().getView();
        ((EditText) dialog.findViewById(R.id.real_name_input_view)).setText("张三");
        ((EditText) dialog.findViewById(R.id.id_card_number_input_view)).setText("110101199003070011");
        click(dialog.findViewById(R.id.real_name_authority_submit_button));
        // Status 1, with the new player's uid and one of the tokens the server issued to that
        // player.
        JSONObject login = login(1);
        assertEquals(server.playerByPhone(phone).uid, login.getString("userId"));
        assertTrue(server.playerByPhone(phone).tokens.contains(login.getString("token")));
        assertEquals("1", login.getString("status"));

        // After a relaunch the login succeeds on the stored token, without the login index dialog
        // ever being created.
        launch();
        RalnenorSDK.getInstance().login(game.callback);
        assertEquals(login.getString("userId"), login(1).getString("userId"));
        assertNull(UserManager.getInstance().loginIndexDialog);
    }

    @Test
    public void passwordLoginFailsWithWrongPasswordAndSucceedsWithRight() throws Exception {
        AccountServer.Player player = adult("13800000002");
        player.password = "secret123";
        PasswordLoginView view = passwordLogin(player.phone, "wrong");
        // A wrong password reports status -99 and leaves the password view open for another try.
        assertEquals("-99", login(1).getString("status"));
        view.passwordInput.setText("secret123");
        click(view.loginButton);
        assertEquals(player.uid, login(2).getString("userId"));
        // registerTime arrives in seconds: the server's millisecond time divided by 1000.
        assertEquals(String.valueOf(player.registerTime / 1000), login(2).getString("registerTime"));
        // the history popup gets the password back
        assertEquals("secret123", UserManager.getInstance().getSdkUserPassword(game, player.phone));
    }

    @Test
    public void backOnPanelCancelsThenLogoutSwitchAndQuitReport() throws Exception {
        openPanel();
        // Back on the login index panel cancels the login with status -2.
        click(panelView("login_index", R.id.iv_dialog_back));
        assertEquals("-2", login(1).getString("status"));

        RalnenorSDK.getInstance().logout(game.callback);
        // Logout, switch account and quit each report through their own callback prefix, counted
        // in order of arrival.
        assertEquals("1", new JSONObject(heard("loginOutCallBack ", 1)).getString("status"));
        RalnenorSDK.getInstance().switchAccount(game.callback);
        heard("loginOutCallBack ", 2);
        RalnenorSDK.getInstance().quit(game.callback);
        heard("quitCallBack ", 1);
    }

    @Test
    public void tapLoginBindsPhoneOnceThenLogsStraightInAndCancelReports() throws Exception {
        AccountServer.Player player = adult("13800000003");
        // On the first try the account is not yet bound, so a phone bind dialog opens; its codes
        // are kept under phone + "#2".
        click(openPanel().tapLoginButton);
        // not bound yet: bind a phone with its code
        waitFor(() -> top() instanceof ScaleDialogBuilder);
        View bind = ((ScaleDialogBuilder) top()).dialog.getDialog().getWindow().getDecorView();
        ((EditText) bind.findViewById(R.id.item_phone_num).findViewById(R.id.et_content)).setText(player.phone);
        click(bind.findViewById(R.id.code_btn));
        waitFor(() -> server.codes.containsKey(player.phone + "#2"));
        ((EditText) bind.findViewById(R.id.item_code).findViewById(R.id.et_content))
                .setText(server.codes.get(player.phone + "#2").code);
        click(bind.findViewById(R.id.common_submit));
        assertEquals(player.uid, login(1).getString("userId"));

        RalnenorSDK.getInstance().logout(game.callback);
        click(openPanel().tapLoginButton);
        // Once bound, the same button logs straight in with status 1 and shows no bind dialog.
        assertEquals(player.uid, login(2).getString("userId"));
        assertEquals("1", login(2).getString("status"));

        RalnenorSDK.getInstance().logout(game.callback);
        // When the helper is made to cancel, the button only shows a toast and the login count
        // stays at 2; finally resets the flag so that a failure cannot carry it into later tests.
        TapLoginHelper.setUserCancels(true);
        try {
            click(openPanel().tapLoginButton);
        } finally {
            TapLoginHelper.setUserCancels(false);
        }
        assertEquals(game.getString(R.string.user_cancel_taplogin_msg), ShadowToast.getTextOfLatestToast());
        assertEquals(2, heard("loginCallBack ").size());
    }

    @Test
    public void hykbLoginWhoseInitFailedOrThatThePlayerCancelsReportsFailure() throws Exception {
        // no game id: the HYKB SDK's init fails
        SdkConfigManager.getInstance().plugConfigMap.put("HykbLogin", "{\"api\":\"/outAccount/login\"}");
        // The plug is initialised again after each config change, so the following click meets
        // that config.
        PlugManager.getInstance().getLoginPlug("HykbLogin", game).init(game);
        PhoneLoginView panel = openPanel();
        click(panel.hykbLoginButton);
        assertEquals("-99", login(1).getString("status"));

        SdkConfigManager.getInstance().plugConfigMap.put("HykbLogin", "{\"gameId\":\"h1\",\"api\":\"/outAccount/login\"}");
        PlugManager.getInstance().getLoginPlug("HykbLogin", game).init(game);
        HykbLogin.setUserCancels(true);
        try {
            click(panel.hykbLoginButton);
        } finally {
            HykbLogin.setUserCancels(false);
        }
        // A cancel by the player also reports -99.
        assertEquals("-99", login(2).getString("status"));
    }

    @Test
    public void verifyDialogCountsDownTheTimeoutItIsGiven() {
        // Built with a 5000 ms timeout; after six seconds on the main looper's clock the code
        // button is enabled again, which shows the countdown ran to its end.
        ScaleDialogBuilder dialog = DialogHelper.getInstance().showVerifyDialog(game, "code", "13800000007",
                "", true, 5000, map -> { });
        DialogStack.getInstance().push(dialog, game);
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(DialogViews.getCodeButton().isEnabled());
    }

    @Test
    public void unreadableServerAnswerReachesCallerAsDataFailure() throws Exception {
        // A local HTTP server on a system-chosen port answers every path with 200 and an HTML
        // body, which is not the JSON the SDK expects.
        com.sun.net.httpserver.HttpServer page = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        page.createContext("/", exchange -> {
            byte[] body = "<html>busy</html>".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        page.start();
        try {
            SdkConfigManager.getInstance().setAccountUrl("http://127.0.0.1:" + page.getAddress().getPort());
            List<NewBaseModel> answers = new ArrayList<>();
            CommonHttpService.setPwd(game, "u1", "secret1", "t1", answers::add);
            waitFor(() -> !answers.isEmpty());
            // The unreadable body reaches the caller as DATA_FAILED, not as an exception.
            assertEquals(ApiCode.DATA_FAILED.getCode(), answers.get(0).getCode());
        } finally {
            // Stopped in finally; the account URL keeps pointing here until the next launch sets
            // it back.
            page.stop(0);
        }
    }

    @Test
    public void historyPopupPicksAndDeletesAPhone() throws Exception {
        UserManager.getInstance().saveLoginUsername(game, "13800000004");
        PhoneLoginView panel = openPanel();
        // iv_option opens the history popup, whose first row is the saved phone.
        click(panel.phoneItem.findViewById(R.id.iv_option));
        ListView list = panel.userPopup.getContentView().findViewById(R.id.lv_user);
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("13800000004", panel.phoneInput.getText().toString());

        click(panel.phoneItem.findViewById(R.id.iv_option));
        // Deleting goes through a confirm dialog, whose button is found by its delete text;
        // afterwards both the list and the stored history are empty.
        click(list.getChildAt(0).findViewById(R.id.user_del));
        click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), game.getString(R.string.delete_text)));
        assertEquals(0, list.getCount());
        assertTrue(UserManager.getInstance().getUsernameHistoryList(game).isEmpty());
    }

    @Test
    public void banAndMinorHoursStopTheLoginWithTheirNotice() throws Exception {
        AccountServer.Player banned = adult("13800000005");
        banned.password = "secret123";
        // A ban with null as its second argument leads to the permanent-limit notice checked
        // below.
        server.ban(banned.phone, null);
        passwordLogin(banned.phone, "secret123");
        assertEquals("-99", login(1).getString("status"));
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                game.getString(R.string.account_limit_permanent_tip)));

        AccountServer.Player minor = server.register("13800000006");
        // Ten years old, so a minor on any date the clock is set to.
        minor.birthDate = LocalDate.now().minusYears(10);
        minor.password = "secret123";
        // a Monday morning: no play for minors
        server.setClock(Clock.fixed(Instant.parse("2026-12-14T02:00:00Z"), ZoneOffset.ofHours(8)));
        // finally restores the system clock, so later tests see the real time.
        try {
            // The password view from the banned attempt is still on top and is reused.
            PasswordLoginView view = (PasswordLoginView) top();
            view.usernameInput.setText(minor.phone);
            click(view.loginButton);
            assertEquals("-99", login(2).getString("status"));
        } finally {
            server.setClock(Clock.systemDefaultZone());
        }
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                game.getString(R.string.wallow_text)));
    }

    @Test
    public void sixthLoginWithoutPasswordRemindsThenSetsOneAndLogsIn() throws Exception {
        AccountServer.Player player = adult("13800000008");
        PhoneLoginView panel = openPanel();
        panel.phoneInput.setText(player.phone);
        click(panel.nextStepButton);
        waitFor(() -> top() instanceof ScaleDialogBuilder);
        ((EditText) ((ScaleDialogBuilder) top()).dialog.getDialog().findViewById(R.id.edit_ver_code))
                .setText(server.codes.get(player.phone + "#0").code);
        login(1);
        // Relaunches two to five each log in by token and are read with login(1), since each
        // relaunch clears heard; the sixth waits for the reminder instead.
        for (int n = 2; n <= 6; n++) {
            launch();
            RalnenorSDK.getInstance().login(game.callback);
            if (n < 6) {
                login(1);
            }
        }
        // the sixth time the reminder comes instead of the login
        waitFor(() -> top() instanceof ScaleDialogBuilder && ((ScaleDialogBuilder) top()).contentLayout != null);
        assertTrue(heard("loginCallBack ").isEmpty());
        // The reminder's positive button leads to the set-password dialog, which is recognised by
        // its second password field.
        click(((ScaleDialogBuilder) top()).contentLayout.findViewById(R.id.btn_positive));
        waitFor(() -> top() instanceof ScaleDialogBuilder && ((ScaleDialogBuilder) top()).contentLayout != null
                && ((ScaleDialogBuilder) top()).contentLayout.findViewById(R.id.item_password2) != null);
        View setPwd = ((ScaleDialogBuilder) top()).dialog.getDialog().getWindow().getDecorView();
        ((EditText) setPwd.findViewById(R.id.item_password).findViewById(R.id.et_content)).setText("secret123");
        ((EditText) setPwd.findViewById(R.id.item_password2).findViewById(R.id.et_content)).setText("secret123");
        click(setPwd.findViewById(R.id.common_submit));
        assertEquals(player.uid, login(1).getString("userId"));
        // The server's player record now holds the password set in the dialog.
        assertEquals("secret123", player.password);
    }

    // ---------------------------------------------------------------- the player's hands

    AccountServer.Player adult(String phone) {
        AccountServer.Player player = server.register(phone);
        // An adult birth date, so the server treats the player as verified and of age.
        player.birthDate = LocalDate.of(1990, 1, 1);
        return player;
    }

    /** The password panel, reached from the login panel, with name and password sent. */
    PasswordLoginView passwordLogin(String name, String password) {
        click(openPanel().accountLoginButton);
        // The view must be on top and have its loginButton before any of its fields are touched.
        waitFor(() -> top() instanceof PasswordLoginView && ((PasswordLoginView) top()).loginButton != null);
        PasswordLoginView view = (PasswordLoginView) top();
        click(agreement("login"));
        view.usernameInput.setText(name);
        view.passwordInput.setText(password);
        click(view.loginButton);
        return view;
    }

    PhoneLoginView openPanel() {
        return openPanel(false);
    }

    PhoneLoginView openPanel(boolean register) {
        if (register) {
            RalnenorSDK.getInstance().register(game.callback);
        } else {
            RalnenorSDK.getInstance().login(game.callback);
        }
        // Waits for both the panel on top and its agreement button, then clicks the agreement only
        // when it is not yet checked.
        waitFor(() -> top() instanceof PhoneLoginView && agreement("login_index") != null);
        // the panel is kept, and so is the agreement the player gave it
        PhoneLoginView panel = (PhoneLoginView) top();
        if (!panel.agreementChecked) {
            click(agreement("login_index"));
        }
        return panel;
    }

    View panelView(String tag, int id) {
        DialogFragment panel = (DialogFragment) game.getFragmentManager().findFragmentByTag(tag);
        // Returns null when the fragment is absent or its dialog is not yet created, so callers
        // can poll on it without failing.
        return panel == null || panel.getDialog() == null ? null : panel.getDialog().findViewById(id);
    }

    View agreement(String tag) {
        return panelView(tag, R.id.agreement_btn);
    }

    static View withText(View view, String text) {
        // A depth-first search for the first TextView whose characters equal text; it returns null
        // when no view in the tree matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    DialogFragment realName() {
        return (DialogFragment) game.getFragmentManager().findFragmentByTag("layout_real_name_authority");
    }

    Object top() {
        List<?> stack = DialogStack.getInstance().stack;
        // The last element of the stack list is its top; null when the stack is empty.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /** The n-th login result the game heard, waiting for it. */
    JSONObject login(int n) throws Exception {
        return new JSONObject(heard("loginCallBack ", n));
    }

    String heard(String prefix, int n) {
        waitFor(() -> heard(prefix).size() >= n);
        // n counts from 1, so the first matching line is index 0.
        return heard(prefix).get(n - 1);
    }

    List<String> heard(String prefix) {
        List<String> lines = new ArrayList<>();
        // Iterates over a copy, so lines added while the loop runs do not disturb it.
        for (String line : new ArrayList<>(GameActivity.heard)) {
            if (line.startsWith(prefix)) {
                // The prefix, trailing space included, is cut off, so "loginCallBack {...}" leaves
                // "{...}".
                lines.add(line.substring(prefix.length()));
            }
        }
        return lines;
    }

    void click(View view) {
        assertNotNull(view);
        // Moving the system clock a second ahead before each click keeps clicks spaced out for the
        // click guard.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        // idle runs only what is due now on the main looper; replies from the network are left to
        // the waits in the tests.
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
