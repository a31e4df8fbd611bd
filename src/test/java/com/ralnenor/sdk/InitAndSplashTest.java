/*
 * Tests the SDK's init path and its splash activity. The SDK keeps its state in statics and
 * singletons, so freshProcess resets SdkProperties, the config, the initialized flag and
 * PlugManager before each test and builds a plain activity. init calls initSDK and records each
 * callback result in inits; results come from background work, so tests use waitFor to pump the
 * main looper until one arrives. Without agreedBefore, the first launch shows a consent dialog,
 * then requests a permission, and only after the grant reports true. A config that cannot be read
 * reports false and shows the package-abnormal alert.
 */
package com.ralnenor.sdk;

import static com.ralnenor.sdk.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;

import com.ralnenor.sdk.plug.PlugManager;
import com.ralnenor.sdk.util.PermissionUtils;
import com.ralnenor.sdk.util.PrefsUtil;
import com.ralnenor.sdk.util.SdkProperties;
import com.ralnenor.sdk.view.CustomAlertDialogBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Init through consent, permission and config; then the splash. */
@RunWith(RobolectricTestRunner.class)
public class InitAndSplashTest {
    /**
     * Callback results in arrival order; List.of(true) means exactly one callback, and it reported
     * success.
     */
    final List<Boolean> inits = new ArrayList<>();
    Activity activity;

    /**
     * Counts onSplashStop calls so tests can check when the splash ends; the background color is
     * 0.
     */
    public static class Splash extends RalnenorSdkSplashActivity {
        int stops;

        @Override
        public void onSplashStop() {
            stops++;
        }

        @Override
        public int getBackgroundColor() {
            return 0;
        }
    }

    /**
     * Uses an image-name prefix that matches no resource, so the splash has no images to show.
     */
    public static class NoImages extends Splash {
        @Override
        public String getSplashImageNamePre() {
            return "no_such_img_";
        }
    }

    @Before
    public void freshProcess() {
        // Clearing both statics makes getInstance load the properties again, so values a previous
        // test changed are not reused.
        SdkProperties.instance = null;
        SdkProperties.properties = null;
        SdkProperties.getInstance(RuntimeEnvironment.getApplication());
        SdkConfigManager.getInstance().config = null;
        RalnenorSDK.initialized = false;
        PlugManager.instance = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The looper idle runs main-thread work that initSDK posted, such as showing the consent
     * dialog, before the test inspects it.
     */
    void init() {
        RalnenorSDK.initSDK(activity, null, ok -> inits.add(ok));
        idle();
    }

    void agreedBefore() {
        // Stores the current permission groups and a policy agreement;
        // swappedPermissionGroupAsksConsentAgain shows that a stored group list that differs from
        // the current one makes isPrivacyPolicyExist false again.
        PrefsUtil.putPref(activity, "local_permissions_key", PermissionUtils.getPermissionGroups(activity));
        SdkConfigManager.getInstance().addAgreePrivacyPolicy(activity, "policy_exist_file_24", "policy_exist_type_24");
    }

    @Test
    public void firstLaunchAsksConsentThenPermissionThenInits() {
        init();
        Dialog consent = ShadowDialog.getLatestDialog();
        ListView rows = consent.findViewById(R.id.rl_per);
        // The consent dialog lists two permission-group rows.
        assertEquals(2, rows.getAdapter().getCount());
        // a mandatory group left out greys Agree until it is chosen again
        rows.getChildAt(0).findViewById(R.id.rl_layout).performClick();
        assertFalse(consent.findViewById(R.id.btn_positive).isEnabled());
        // The second click chooses the group again, so Agree is enabled before it is clicked.
        rows.getChildAt(0).findViewById(R.id.rl_layout).performClick();
        consent.findViewById(R.id.btn_positive).performClick();
        idle();
        // Agreeing alone does not finish init, because the permission request is still pending.
        assertTrue(inits.isEmpty());

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Answers the recorded request with one grant; after that, init reports true, the STORAGE
        // pref is set and the agreement counts as stored.
        RalnenorSDK.getInstance().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> !inits.isEmpty());
        assertEquals(List.of(true), inits);
        assertEquals(true, PrefsUtil.getPref(activity, "STORAGE", false));
        assertTrue(SdkConfigManager.getInstance().isPrivacyPolicyExist(activity));
    }

    @Test
    public void oneOfTwoDeniedFirstTimeIsAskedAgainNotSentToSettings() {
        // The second permission is denied while rationale may still be shown, which on Android
        // means the user can be asked again; the test expects the dialog's single button to start
        // a new permission request.
        String[] asked = {android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(asked[1], true);
        PermissionUtils.requestCode = 260;
        PermissionUtils.interceptor = null;
        PermissionUtils.rationaleMessage = "need";
        PermissionUtils.onRequestPermissionsResult(activity, 260, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_single).performClick();
        assertNotNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void alertWithoutMessageStillBindsItsButton() {
        // The alert has no message and a null listener, yet its single button must still carry the
        // text.
        new CustomAlertDialogBuilder(activity).setPositiveButton("OK", null).build().show();
        idle();
        Button single = ShadowDialog.getLatestDialog().findViewById(R.id.btn_single);
        assertEquals("OK", single.getText().toString());
    }

    @Test
    public void secondLaunchSkipsConsent() {
        agreedBefore();
        // Granting storage in advance means init needs no permission prompt, so no dialog should
        // appear at all.
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        init();
        waitFor(() -> !inits.isEmpty());
        assertEquals(List.of(true), inits);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("http://127.0.0.1:10002", SdkConfigManager.getInstance().getLoginUrl());
    }

    @Test
    public void swappedPermissionGroupAsksConsentAgain() {
        agreedBefore();
        PrefsUtil.putPref(activity, "local_permissions_key", "PHONE,CAMERA");
        assertFalse(SdkConfigManager.getInstance().isPrivacyPolicyExist(activity));
    }

    @Test
    public void unreadableConfigShowsPackageAbnormal() {
        initShowsPackageAbnormal("not the config");
    }

    @Test
    public void damagedConfigThatStillDecryptsShowsPackageAbnormal() {
        // Swaps the first two characters for "yy" or "zz", whichever differs from the current
        // start, so the value always changes; for example, "zzAB" becomes "yyAB".
        String data = SdkProperties.getString(SdkProperties.dataKey);
        initShowsPackageAbnormal((data.startsWith("zz") ? "yy" : "zz") + data.substring(2));
    }

    void initShowsPackageAbnormal(String data) {
        agreedBefore();
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Overrides the data entry in the properties freshProcess already loaded, so init reads
        // the altered value.
        SdkProperties.properties.setProperty(SdkProperties.dataKey, data);
        init();
        waitFor(() -> !inits.isEmpty());
        assertEquals(List.of(false), inits);
        AlertDialog abnormal = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.package_abnormal_text), shadowOf(abnormal).getTitle().toString());
    }

    @Test
    public void splashShowsImagesAfterConsent() {
        // No agreement is stored, so the consent dialog shows; after Agree the splash has two
        // images, and onSplashStop runs once only after 5 seconds of looper time.
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        assertEquals(2, splash.splashImageIds.size());
        assertEquals(0, splash.stops);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, splash.stops);
    }

    @Test
    public void splashWithoutImagesStopsAtOnce() {
        agreedBefore();
        // With the agreement stored, no dialog appears, and since no images match, onSplashStop
        // has already run once by the end of setup.
        NoImages splash = Robolectric.buildActivity(NoImages.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, splash.stops);
    }

    /**
     * Runs every task currently due on the main looper.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
