/*
 * Drives the account centre, its landscape grid, the password dialogs and the real-name checks
 * through a fully initialised SDK on a Robolectric activity, against an AccountServer started for
 * each test. setUp resets the singletons and statics that would carry over between tests, points
 * the config's URLs and API paths at that server, and records each login and logout JSON the SDK's
 * callback hears. Tests register players on the server and log in through the account helper. They
 * then tap real views and poll the main looper until the server or the callback shows the result.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qiyukf.unicorn.api.Unicorn;
import com.ralnenor.sdk.R;
import com.ralnenor.sdk.RalnenorSDK;
import com.ralnenor.sdk.SdkConfigManager;
import com.ralnenor.sdk.SdkInitializer;
import com.ralnenor.sdk.callback.IRalnenorCallback;
import com.ralnenor.sdk.channel.RalnenorService;
import com.ralnenor.sdk.channel.UserManager;
import com.ralnenor.sdk.model.NewBaseModel;
import com.ralnenor.sdk.plug.PlugManager;
import com.ralnenor.sdk.util.ClickGuard;
import com.ralnenor.sdk.util.SdkProperties;
import com.ralnenor.sdk.view.RealNameAuthorityDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import popup.stack.DialogStack;
import stub.server.AccountServer;

/** The account centre, password flows and real-name authentication against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountCenterTest {

    private AccountServer server;
    private Activity activity;
    private RalnenorService service;
    private final List<String> logins = new ArrayList<>();
    private final List<String> logouts = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = AccountServer.start(0, 0);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the click guard keeps the last test's click, on a clock that starts again
        Field clicked = ClickGuard.class.getDeclaredField("clicked");
        clicked.setAccessible(true);
        clicked.set(null, false);
        // This must run before SdkProperties.getInstance below, which would otherwise return the
        // instance an earlier test left behind.
        forgetGameSettings();
        SdkProperties.getInstance(activity);
        SdkConfigManager config = SdkConfigManager.getInstance();
        config.setLoginUrl(server.accountUrl());
        config.setAccountUrl(server.accountUrl());
        // Pairs of API key and server path, read two at a time below, so for example i = 0 maps
        // "login" to "/player/playerLogin"; the array length must stay even or the i + 1 read runs
        // past its end.
        String[] apis = {"login", "/player/playerLogin", "sendCode", "/common/sendPhoneCode",
                "setPwd", "/player/playerInitPassword", "setPwdPhone", "/player/playerResetPassword",
                "realName", "/player/playerAdultAuth", "realNameStatus", "/player/playerAdultAuthStatusQuery",
                "checkLogin", "/player/playerLoginByToken"};
        for (int i = 0; i < apis.length; i += 2) {
            config.urlApiMap.put(apis[i], apis[i + 1]);
        }
        // Nulled so that the next getInstance builds them again for this test instead of returning
        // objects an earlier test built.
        UserManager.instance = null;
        DialogStack.instance = null;
        DialogHelper.instance = null;
        SdkInitializer initializer = new SdkInitializer(null);
        service = new RalnenorService(initializer, initializer);
        // Also published on RalnenorSDK, so SDK code that reaches the service statically meets
        // this same instance.
        RalnenorSDK.service = service;
        // The callback only records login and logout JSON; pay and quit results are not used by
        // these tests.
        service.initSDK(activity, new IRalnenorCallback() {
            public void loginCallBack(String json) { logins.add(json); }
            public void loginOutCallBack(String json) { logouts.add(json); }
            public void payCallBack(String json) { }
            public void quitCallBack(String json) { }
        });
        // the plugs the game's settings name start, as the SDK's init starts them
        PlugManager.getInstance().initOnApplication(activity.getApplication());
        PlugManager.getInstance().initOnActivity(activity);
    }

    @After
    public void tearDown() {
        AccountServer.stop();
        forgetGameSettings();
    }

    /** The game's settings are read again from its assets, whatever a test before changed. */
    private static void forgetGameSettings() {
        SdkProperties.instance = null;
        SdkProperties.properties = null;
    }

    /** A player the server knows, with a password and, when adult, a verified adult id. */
    private void player(String phone, String password, boolean adult) {
        AccountServer.Player player = server.register(phone);
        player.password = password;
        // A null birth date leaves the player without verified adult details, which is what sends
        // login or realNameAuth into the real-name form in the tests below.
        player.birthDate = adult ? LocalDate.of(1990, 1, 1) : null;
    }

    private void logIn(String phone, String password) {
        // The count is taken before the call, so the wait ends on this login's callback rather
        // than one heard earlier in the test.
        int before = logins.size();
        service.accountHelper.loginByPassword(phone, password);
        waitFor(() -> logins.size() > before);
    }

    private void waitFor(BooleanSupplier done) {
        // Polls up to 500 times at 10 ms, about five seconds, draining the main looper each round
        // so that work posted from network threads runs; the final assert fails the test if the
        // condition never held.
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

    /** Lets a second pass the click guard, and the screens opened so far show. */
    private void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void tap(View view) {
        // Settling both before and after keeps taps at least a second apart, and lets whatever the
        // click opens appear before the next step.
        settle();
        // performClick returns false when no click listener ran, so a row left without one fails
        // here.
        assertTrue(view.performClick());
        settle();
    }

    /** Fills the password dialog the flow opened, asking the server for a code first. */
    private void setPassword(String phone, String password) {
        settle();
        // The form is read from DialogHelper and must be on top of the dialog stack before it is
        // filled in.
        app.login.verify.PasswordDialogFactory form = DialogHelper.getInstance().mPasswordDialogs;
        assertTrue(DialogStack.getInstance().isTop(form.dialog, activity));
        form.phoneInput.setText(phone);
        // The tap makes the server record a code under the key phone + "#1"; the wait ends once
        // that entry exists, and the same entry supplies the code typed next.
        tap(DialogViews.getCodeButton());
        waitFor(() -> server.codes.containsKey(phone + "#1"));
        form.codeInput.setText(server.codes.get(phone + "#1").code);
        form.passwordInput.setText(password);
        form.password2Input.setText(password);
        tap(form.dialog.submitButton);
    }

    @Test
    public void accountCenterRowsDoTheirJobs() {
        // Set before the centre opens, so the helper row shows the unread count "2"; after
        // resetting it to 0, the row keeps both children but hides the count.
        Unicorn.setUnreadCount(2);
        player("13800000001", "secret1", true);
        logIn("13800000001", "secret1");
        settle();
        service.accountCenter(null);
        AccountCenterDialog center = service.accountCenter;
        View head = center.dialog.contentView.findViewById(R.id.rl_title_head);
        assertEquals(head.getPaddingLeft(), head.getPaddingRight());
        // The username shows the phone masked, with its middle four digits starred, so 13800000001
        // ends in 138****0001.
        assertTrue(((TextView) head.findViewById(R.id.tv_username)).getText().toString().endsWith("138****0001"));
        ViewGroup helperRow = (ViewGroup) center.helperDescText.getParent();
        assertEquals("2", ((TextView) helperRow.getChildAt(1)).getText().toString());
        Unicorn.setUnreadCount(0);
        assertEquals(2, helperRow.getChildCount());
        assertEquals(View.GONE, helperRow.getChildAt(1).getVisibility());

        tap(center.bindIdCardItem);
        // This player is an adult, so the id card row only shows the already-verified toast;
        // waitFor covers the server round trip.
        waitFor(() -> "您已完成实名认证".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        tap(center.cancelAccountItem);
        // The cancel-account row fires a VIEW intent, which Robolectric records instead of
        // starting anything.
        assertEquals("android.intent.action.VIEW", shadowOf(activity).getNextStartedActivity().getAction());
        tap(center.helperItem);
        assertFalse(center.dialog.isShowing());

        settle();
        // Opened again because the helper row closed it.
        service.accountCenter(null);
        tap(service.accountCenter.switchAccountButton);
        // Switching account logs out: exactly one logout callback, the centre closed and no login
        // user left.
        assertEquals(1, logouts.size());
        assertFalse(service.accountCenter.dialog.isShowing());
        assertNull(UserManager.getInstance().getLoginUser());
    }

    @Test
    public void modifyPasswordThenLogInWithTheNewOne() {
        player("13800000002", "secret1", true);
        logIn("13800000002", "secret1");
        settle();
        service.accountCenter(null);
        tap(service.accountCenter.alterPwdItem);
        setPassword("13800000002", "secret2");
        // Modifying the password logs the player out and empties the dialog stack before logging
        // in again with the new password.
        waitFor(() -> logouts.size() == 1);
        assertEquals("密码修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(DialogStack.getInstance().stack.isEmpty());
        logIn("13800000002", "secret2");
        // Index 1 is the second login, the one made with the new password.
        assertTrue(logins.get(1).contains("13800000002"));
    }

    @Test
    public void settingAPasswordTurnsTheRowToModify() {
        player("13800000007", "secret1", true);
        logIn("13800000007", "secret1");
        // a player who signed up by phone code has no password yet
        UserManager.getInstance().getLoginUser().setIsSetPwd(0);
        settle();
        service.accountCenter(null);
        // The row's tv_desc view is kept and checked again after the flow, so the same view must
        // change its text.
        TextView row = service.accountCenter.alterPwdItem.findViewById(R.id.tv_desc);
        assertEquals("设置密码", row.getText().toString());
        tap(service.accountCenter.alterPwdItem);
        setPassword("13800000007", "secret2");
        waitFor(() -> "密码设置成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("修改密码", row.getText().toString());
        // Setting a first password keeps the player logged in, unlike modifying an existing one.
        assertTrue(logouts.isEmpty());
    }

    @Test
    public void forgotPasswordByPhoneCodeForgetsTheSavedAccount() {
        player("13800000003", "secret1", true);
        logIn("13800000003", "secret1");
        // Logging out keeps the phone in the saved history, as the next assert shows, so its
        // absence at the end comes from the password reset.
        service.logout(null);
        assertEquals(List.of("13800000003"), UserManager.getInstance().getSdkUserHistoryList(activity));
        service.findPwd(null);
        setPassword("13800000003", "secret3");
        waitFor(() -> "密码设置成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The server now holds the new password.
        assertEquals("secret3", server.playerByPhone("13800000003").password);
        assertTrue(UserManager.getInstance().getSdkUserHistoryList(activity).isEmpty());
    }

    @Test
    public void realNameAtLoginRefusesABadIdAndTakesAnAdultOne() {
        // A non-adult player: login stops at the real-name form, and no login callback is heard
        // until the form passes.
        player("13800000004", "secret1", false);
        service.accountHelper.loginByPassword("13800000004", "secret1");
        waitFor(() -> activity.getFragmentManager().findFragmentByTag("layout_real_name_authority") != null);
        RealNameAuthorityDialog form = (RealNameAuthorityDialog) activity.getFragmentManager()
                .findFragmentByTag("layout_real_name_authority");
        form.nameInput.setText("张三");
        // This id is refused with a toast and no login; the next one differs only in its last
        // character and is accepted.
        form.idCardInput.setText("110105194912310021");
        tap(form.submitButton);
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        assertTrue(logins.isEmpty());
        form.idCardInput.setText("11010519491231002X");
        tap(form.submitButton);
        waitFor(() -> logins.size() == 1);
        // After the accepted id, the login JSON carries adult as 1.
        assertTrue(logins.get(0).contains("\"adult\":1"));
    }

    @Test
    public void realNameAuthCallsBackWithTheServersAnswer() {
        player("13800000005", "secret1", true);
        logIn("13800000005", "secret1");
        List<Object> answers = new ArrayList<>();
        // The callback receives the server's answer; an already-verified player gets code 200 at
        // once, without any form.
        service.realNameAuth(answers::add);
        waitFor(() -> answers.size() == 1);
        assertEquals(200, ((NewBaseModel) answers.get(0)).getCode());

        // Clearing the birth date on the server makes the second request open the form instead.
        server.playerByPhone("13800000005").birthDate = null;
        service.realNameAuth(answers::add);
        waitFor(() -> activity.getFragmentManager().findFragmentByTag("layout_real_name_authority") != null);
        RealNameAuthorityDialog form = (RealNameAuthorityDialog) activity.getFragmentManager()
                .findFragmentByTag("layout_real_name_authority");
        form.nameInput.setText("张三");
        form.idCardInput.setText("110105200906010029");
        tap(form.submitButton);
        waitFor(() -> answers.size() == 2);
        assertEquals(200, ((NewBaseModel) answers.get(1)).getCode());
        // After this id the server counts the player as under 18, yet the callback still received
        // 200.
        assertTrue(server.age(server.playerByPhone("13800000005")) < 18);
    }

    @Test
    @Config(qualifiers = "land")
    public void gridRowsOpenTheirFlows() {
        player("13800000006", "secret1", true);
        logIn("13800000006", "secret1");
        AccountCenterGridDialog grid = new AccountCenterGridDialog(activity);
        DialogStack.getInstance().push(grid, activity);
        settle();
        // The grid builds its qq item but never attaches it to a parent.
        assertNull(grid.qqItem.getParent());

        tap(grid.alterPwdItem);
        // The password row pushes the password dialog on top; popping it brings the grid back for
        // the next row.
        assertTrue(DialogStack.getInstance().isTop(DialogHelper.getInstance().mPasswordDialogs.dialog, activity));
        DialogStack.getInstance().pop(activity);
        tap(grid.bindIdCardItem);
        waitFor(() -> "您已完成实名认证".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        tap(grid.helperItem);
        // The helper row empties the dialog stack, yet the grid's switch-account row still works
        // afterwards and logs out once.
        assertTrue(DialogStack.getInstance().stack.isEmpty());
        tap(grid.switchAccountItem);
        assertEquals(1, logouts.size());
    }
}
