/*
 * Tests the customer-service plug and the push plug, reached through BaseService and PlugManager.
 * start puts the plug list and a screen orientation into the loaded properties, then runs
 * application-level plug init, initSDK and activity-level init in that order. Results are checked
 * through Robolectric shadows: started activities, toasts, posted notifications and captured log
 * lines, which logged searches.
 */
package com.ralnenor.sdk.plug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.ui.ServiceActivity;
import com.ralnenor.sdk.service.BaseService;
import com.ralnenor.sdk.util.SdkProperties;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The customer-service and push plugs, started as the game starts the SDK and reached through its calls. */
@RunWith(RobolectricTestRunner.class)
public class PlugsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * The service through which each test makes the SDK calls a game would make.
     */
    private final BaseService service = new BaseService();

    /** Starts the SDK with the given plugs configured, as the game's properties would list them. */
    private void start(String plugs) {
        // getInstance loads the properties first, so the setProperty calls below change the values
        // that plug init then reads.
        SdkProperties.getInstance(app);
        SdkProperties.properties.setProperty(SdkProperties.plugsKey, plugs);
        SdkProperties.properties.setProperty(SdkProperties.screenOrientationKey, "2");
        PlugManager.getInstance().initOnApplication(app);
        service.initSDK(activity, null);
        PlugManager.getInstance().initOnActivity(activity);
    }

    /**
     * Returns true if any log message captured during the test contains the text.
     */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void helperOpensServiceScreenAndUnreadListenerHearsChanges() {
        start("QiyuHelper");
        // With the helper plug configured, helper starts ServiceActivity with the expected title
        // extra, and the library is initialized with full-screen UI.
        service.helper("role", null);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ServiceActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("在线客服", opened.getStringExtra(ServiceActivity.EXTRA_TITLE));
        assertTrue(Unicorn.isInit() && Unicorn.getOptions().uiCustomization.isFullScreen);

        // The count is reset first, so the listener hears only the change to 3; after removal, the
        // change to 5 goes unheard and the list stays [3].
        Unicorn.setUnreadCount(0);
        List<Integer> heard = new ArrayList<>();
        service.addHelperUnreadCountChangeListener(heard::add);
        Unicorn.setUnreadCount(3);
        assertEquals(3, service.getHelperUnreadCount());
        service.removeHelperUnreadCountChangeListener();
        Unicorn.setUnreadCount(5);
        assertEquals(List.of(3), heard);
    }

    @Test
    public void helperWithoutPlugShowsNotConnected() {
        // Only the push plug is configured, so helper shows the not-connected toast and the unread
        // count is 0.
        start("UmengPush");
        service.helper("role", null);
        assertEquals("暂未接入客服", ShadowToast.getTextOfLatestToast());
        assertEquals(0, service.getHelperUnreadCount());
    }

    @Test
    public void gameDestroyedTwiceInOneProcessReachesPlugsWithoutCrash() {
        // Destroys, re-inits with a new activity and destroys again; the test passes if nothing
        // throws.
        start("UmengPush");
        PlugManager.getInstance().onDestroy();
        PlugManager.getInstance().initOnActivity(Robolectric.buildActivity(Activity.class).setup().get());
        PlugManager.getInstance().onDestroy();
    }

    @Test
    public void pushRegistersAndHandlesMessagesAndClicks() throws Exception {
        start("UmengPush");
        // Successful registration logs the device token and no failure message.
        assertTrue(logged("deviceToken: ") && !logged("register failed"));
        assertNull("notifications are on, so no settings screen", shadowOf(app).getNextStartedActivity());

        // A notification message whose after_open action is go_url, with the url that the click
        // should open.
        UMessage msg = new UMessage(new JSONObject("{\"msg_id\":\"m1\",\"display_type\":\"notification\","
                + "\"body\":{\"title\":\"Gift\",\"text\":\"A gift waits\",\"after_open\":\"go_url\",\"url\":\"https://example.com/gift\"}}"));
        PushAgent agent = PushAgent.getInstance(app);
        // Delivering the message posts one notification and logs the receiver line.
        agent.deliver(msg);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        assertTrue(logged("notification receiver:"));

        // Clicking logs the deeplink and starts an activity whose data is the message url.
        agent.click(msg);
        assertTrue(logged("click open deeplink:"));
        assertEquals("https://example.com/gift", shadowOf(app).getNextStartedActivity().getDataString());
    }
}
