package com.example.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnenor.sdk.R;
import com.ralnenor.sdk.RalnenorSDK;
import com.ralnenor.sdk.RalnenorSdkSplashActivity;
import com.ralnenor.sdk.callback.Callable;
import com.ralnenor.sdk.callback.IRalnenorCallback;
import com.ralnenor.sdk.service.IChannelService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.server.AccountServer;

/**
 * Runs the example game under Robolectric, which plays the phone: it starts the stand-in server,
 * launches the game's launcher and then takes the steps given in -Dsteps, separated by ';':
 * <ul>
 * <li>an SDK call by its IChannelService name with its text arguments, e.g. {@code login},
 * {@code pay '{"money":600}'}, {@code getDeviceInfo}; {@code async getDeviceIP} picks the form
 * that answers through a callback (a callback the call needs prints what it gets); a RalnenorSDK static method, e.g. {@code getEnv 'FilesDir'};
 * {@code new app.dialog.AccountCenterGridDialog} builds that class on the game's activity;</li>
 * <li>the player: {@code tap 'text'} (or an id name), {@code type 'text' into id} ({@code type sms
 * into id} types the code of the last text message; {@code into item_code/et_content} is a field
 * inside a view), {@code back}, {@code relaunch} (the game is closed and started again),
 * {@code wait 3} (seconds pass); the system's permission prompt is answered with
 * {@code tap 'Allow'} or {@code tap 'Deny'}.</li>
 * <li>the outside world, played by the stand-ins: {@code push '{"msg_id":..}'} (a push message
 * arrives), {@code open push} (the player taps its notification), {@code unread 2} (the
 * customer-service staff's messages wait unread).</li>
 * </ul>
 * After each step it prints the callbacks the game heard, new toasts, the SDK's info and error log
 * lines, new notifications and the window on top.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class ExampleRun {
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    public final List<Integer> requestCodes = new ArrayList<>();
    public ShadowActivity.PermissionsRequest answered;
    public int toasts;
    public int logs;
    public int notifications;
    public com.umeng.message.entity.UMessage pushed;

    @Test
    public void run() throws Exception {
        // the config names the server's ports: another run holding them is waited for
        for (int i = 0; AccountServer.running == null; i++) {
            try {
                AccountServer.start();
            } catch (java.net.BindException e) {
                if (i == 120) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
        try {
            stack.add(Robolectric.buildActivity(LauncherActivity.class).setup());
            requestCodes.add(-1);
            keepProcess(true);
            settle();
            show("start");
            for (String step : split(System.getProperty("steps", ""), ';')) {
                if (!step.trim().isEmpty() && !ended) {
                    step(step.trim());
                }
            }
        } finally {
            AccountServer.stop();
            keepProcess(false);
        }
    }

    public boolean ended;

    /** The game may end its process (System.exit): that ends the run, not the test JVM. */
    @SuppressWarnings("removal")
    public static void keepProcess(boolean keep) {
        try {
            System.setSecurityManager(!keep ? null : new SecurityManager() {
                @Override
                public void checkPermission(java.security.Permission perm) {
                }

                @Override
                public void checkExit(int status) {
                    throw new SecurityException("System.exit(" + status + ")");
                }
            });
        } catch (UnsupportedOperationException e) {
            // a JVM that allows no security manager: an exit ends the run as it ends the game
        }
    }

    public void failed(Throwable e) {
        if (e instanceof SecurityException && String.valueOf(e.getMessage()).startsWith("System.exit")) {
            ended = true;
            System.out.println("  the game's process ends: " + e.getMessage());
        } else {
            System.out.println("  failed: " + e);
        }
    }

    public void step(String step) throws Exception {
        System.out.println("> " + step);
        List<String> words = split(step, ' ');
        String word = words.get(0);
        List<String> args = words.subList(1, words.size());
        try {
            // steps are apart, as a player's are: the SDK drops taps and calls closer than 500 ms (ClickGuard)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            if (word.equals("tap")) {
                tap(args.get(0));
            } else if (word.equals("type")) {
                View field = root();
                // "item_code/et_content": a field inside the view of the first id
                for (String id : args.get(2).split("/")) {
                    field = find(field, id, true);
                }
                if (!(field instanceof EditText)) {
                    throw new IllegalArgumentException("no field with id " + args.get(2));
                }
                // "sms" is the code in the last text message the player got
                ((EditText) field).setText(args.get(0).equals("sms") ? lastSms() : args.get(0));
            } else if (word.equals("back")) {
                back();
            } else if (word.equals("relaunch")) {
                // the player closes the game and starts it again: its screens and the SDK's
                // session objects end with the process, what the SDK saved stays
                while (!stack.isEmpty()) {
                    stack.remove(stack.size() - 1).pause().stop().destroy();
                }
                requestCodes.clear();
                com.ralnenor.sdk.channel.UserManager.instance = null;
                popup.stack.DialogStack.instance = null;
                stack.add(Robolectric.buildActivity(LauncherActivity.class).setup());
                requestCodes.add(-1);
            } else if (word.equals("wait")) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (Double.parseDouble(args.get(0)) * 1000)));
            } else if (word.equals("push")) {
                // the push provider delivers a message; "open push" is the player tapping its notification
                pushed = new com.umeng.message.entity.UMessage(new org.json.JSONObject(args.get(0)));
                com.umeng.message.PushAgent.getInstance(game()).deliver(pushed);
            } else if (word.equals("open") && args.get(0).equals("push")) {
                com.umeng.message.PushAgent.getInstance(game()).click(pushed);
            } else if (word.equals("unread")) {
                // the customer-service staff's messages wait unread: the count becomes n
                com.qiyukf.unicorn.api.Unicorn.setUnreadCount(Integer.parseInt(args.get(0)));
            } else if (word.equals("new")) {
                Object made = construct(Class.forName(args.get(0)));
                if (made instanceof popup.stack.StackableDialog) {
                    // a dialog the SDK stacks shows when it is pushed
                    popup.stack.DialogStack.getInstance().push((popup.stack.StackableDialog) made, game());
                }
                System.out.println("  made " + made.getClass().getName());
            } else {
                call(word, args);
            }
        } catch (Exception e) {
            failed(e instanceof java.lang.reflect.InvocationTargetException ? e.getCause() : e);
        }
        if (!ended) {
            settle();
            show(null);
        }
    }

    /** The code of the last text message the stand-in server sent. */
    public String lastSms() {
        AccountServer.PhoneCode last = null;
        for (AccountServer.PhoneCode code : AccountServer.running.codes.values()) {
            if (last == null || code.sentAt >= last.sentAt) {
                last = code;
            }
        }
        return last == null ? "" : last.code;
    }

    /** An SDK call by name: text arguments in order; the game's callback, activity and a printing callable are filled in. */
    public void call(String name, List<String> args) throws Exception {
        boolean async = name.equals("async");
        if (async) {
            name = args.get(0);
            args = args.subList(1, args.size());
        }
        Object target = RalnenorSDK.getInstance();
        Method found = null;
        boolean exact = false;
        List<Method> methods = new ArrayList<>();
        for (Method m : IChannelService.class.getMethods()) {
            methods.add(m);
        }
        for (Method m : RalnenorSDK.class.getMethods()) {
            methods.add(m);
        }
        for (Method m : methods) {
            if (!m.getName().equals(name)) {
                continue;
            }
            int texts = 0;
            boolean callable = false;
            for (Class<?> type : m.getParameterTypes()) {
                texts += type == String.class ? 1 : 0;
                callable |= type == Callable.class;
            }
            if (texts == args.size() && (found == null || callable == async && !exact)) {
                found = m;
                exact = callable == async;
            }
        }
        if (found == null) {
            throw new IllegalArgumentException("no SDK call " + name + " with " + args.size() + " text argument(s)");
        }
        Class<?>[] types = found.getParameterTypes();
        Object[] values = new Object[types.length];
        int next = 0;
        final String method = name;
        for (int i = 0; i < types.length; i++) {
            if (types[i] == String.class) {
                values[i] = args.get(next++);
            } else if (types[i] == IRalnenorCallback.class) {
                values[i] = ((GameActivity) game()).callback;
            } else if (types[i] == Callable.class) {
                values[i] = new Callable<Object>() {
                    @Override
                    public void call(Object value) {
                        GameActivity.print(method + " " + (value == null || value instanceof String
                                ? value : com.ralnenor.sdk.util.JsonUtil.toJson(value)));
                    }
                };
            } else if (types[i].isAssignableFrom(Activity.class)) {
                values[i] = game();
            }
        }
        Object result = found.invoke(found.getDeclaringClass() == RalnenorSDK.class ? null : target, values);
        if (found.getReturnType() != void.class) {
            System.out.println("  => " + result);
        }
    }

    public Object construct(Class<?> type) throws Exception {
        for (Constructor<?> c : type.getConstructors()) {
            if (c.getParameterCount() == 1 && c.getParameterTypes()[0].isAssignableFrom(Activity.class)) {
                return c.newInstance(game());
            }
        }
        return type.getConstructor().newInstance();
    }

    public Activity game() {
        for (ActivityController<? extends Activity> c : stack) {
            if (c.get() instanceof GameActivity) {
                return c.get();
            }
        }
        return top();
    }

    public Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** The system's permission prompt still waiting for an answer, if any. */
    public ShadowActivity.PermissionsRequest pendingPermissions() {
        ShadowActivity.PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
        return request == answered ? null : request;
    }

    public void tap(String text) {
        ShadowActivity.PermissionsRequest request = pendingPermissions();
        if (request != null && (text.equals("Allow") || text.equals("Deny"))) {
            answered = request;
            int[] results = new int[request.requestedPermissions.length];
            if (text.equals("Allow")) {
                shadowOf(top().getApplication()).grantPermissions(request.requestedPermissions);
            } else {
                java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
            }
            top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            return;
        }
        View view = find(root(), text, false);
        if (view == null) {
            view = find(root(), text, true);
        }
        if (view == null) {
            throw new IllegalArgumentException("nothing to tap with text or id '" + text + "'");
        }
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                if (list.getOnItemClickListener() != null) {
                    list.performItemClick(v, position, list.getItemIdAtPosition(position));
                    return;
                }
            }
            if (v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
        }
        view.performClick();
    }

    /** The back key, as a phone sends it to the window on top: an activity hears it in onKeyDown. */
    public void back() {
        View root = root();
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** A shown view whose text (or, with byId, id name) is the given one. */
    public View find(View view, String text, boolean byId) {
        if (view == null || !view.isShown()) {
            return null;
        }
        if (byId ? text.equals(idName(view)) : view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text, byId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static String idName(View view) {
        try {
            return view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return "";
        }
    }

    /** The root views of the shown windows, bottom to top: each activity of the stack, then the dialogs and popups over it. */
    @SuppressWarnings("unchecked")
    public List<View> windows() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            Field params = global.getDeclaredField("mParams");
            views.setAccessible(true);
            params.setAccessible(true);
            List<View> all = new ArrayList<>((List<View>) views.get(instance));
            List<WindowManager.LayoutParams> types = new ArrayList<>((List<WindowManager.LayoutParams>) params.get(instance));
            // a window carries its activity's token; a popup, the token of the window it is shown over
            List<Object> tokens = new ArrayList<>();
            for (WindowManager.LayoutParams type : types) {
                tokens.add(type.token);
            }
            for (int i = 0; i < all.size(); i++) {
                for (int j = 0; j < all.size(); j++) {
                    if (tokens.get(i) != null && tokens.get(i) == all.get(j).getWindowToken() && i != j) {
                        tokens.set(i, types.get(j).token);
                        j = -1;
                    }
                }
            }
            List<Object> owners = new ArrayList<>();
            for (ActivityController<? extends Activity> c : stack) {
                owners.add(c.get().getWindow().getAttributes().token);
            }
            // windows of no activity in the stack stay on top
            owners.add(null);
            List<View> shown = new ArrayList<>();
            for (Object owner : owners) {
                // an activity's own window lies below the dialogs shown over it, whenever it was added
                for (int base = 0; base < 2; base++) {
                    for (int i = 0; i < all.size(); i++) {
                        boolean isBase = types.get(i).type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
                        boolean owned = owner == null ? !owners.contains(tokens.get(i)) : owner == tokens.get(i);
                        if (owned && isBase == (base == 0) && all.get(i).getVisibility() == View.VISIBLE) {
                            shown.add(all.get(i));
                        }
                    }
                }
            }
            return shown;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public View root() {
        List<View> windows = windows();
        return windows.isEmpty() ? top().getWindow().getDecorView() : windows.get(windows.size() - 1);
    }

    /** What the player sees on top: the window's owner, its texts, fields and buttons. */
    public String window() {
        ShadowActivity.PermissionsRequest request = pendingPermissions();
        if (request != null) {
            return "System permission prompt: " + String.join(", ", request.requestedPermissions) + "\n    buttons: [Allow] [Deny]";
        }
        View root = root();
        StringBuilder texts = new StringBuilder();
        StringBuilder buttons = new StringBuilder();
        describe(root, texts, buttons);
        return "Window " + owner(root) + texts + (buttons.length() > 0 ? "\n    buttons:" + buttons : "");
    }

    public static void describe(View view, StringBuilder texts, StringBuilder buttons) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof WebView) {
            texts.append("\n    page: ").append(((WebView) view).getUrl());
        } else if (view instanceof EditText) {
            EditText field = (EditText) view;
            // a field shared by several items is named through its item: item_code/et_content
            String item = view.getParent() instanceof View ? idName((View) view.getParent()) : "";
            texts.append("\n    field ").append(item.isEmpty() ? "" : item + "/").append(idName(view)).append(": '").append(field.getText())
                    .append("' (").append(field.getHint()).append(")");
        } else if (view instanceof TextView) {
            String text = String.valueOf(((TextView) view).getText()).trim();
            if (!text.isEmpty()) {
                if (view instanceof Button || view.hasOnClickListeners()) {
                    buttons.append(" [").append(text).append(view.isEnabled() ? "" : " (disabled)").append("]");
                } else {
                    texts.append("\n    ").append(text.replace("\n", " "));
                }
            }
        } else if (view.hasOnClickListeners() && !(view instanceof ViewGroup) && view.getId() != View.NO_ID) {
            buttons.append(" [#").append(idName(view)).append("]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), texts, buttons);
            }
        }
    }

    public static String owner(View root) {
        try {
            Field field = root.getClass().getDeclaredField("mWindow");
            field.setAccessible(true);
            Object callback = ((android.view.Window) field.get(root)).getCallback();
            return callback.getClass().getName().replaceFirst(".*\\.", "");
        } catch (Exception e) {
            return root.getClass().getSimpleName();
        }
    }

    public void show(String label) {
        if (label != null) {
            System.out.println("> " + label);
        }
        System.out.println("  " + window());
    }

    /** Runs the main thread until nothing changes for a while: background work, started and finished activities. */
    public void settle() throws Exception {
        String last = null;
        int quiet = 0;
        long end = System.currentTimeMillis() + 15000;
        while (quiet < 8 && System.currentTimeMillis() < end) {
            try {
                shadowOf(Looper.getMainLooper()).idle();
                if (top() instanceof RalnenorSdkSplashActivity && root() == top().getWindow().getDecorView()) {
                    // the splash images take their time
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                }
                activities();
                for (View window : windows()) {
                    pagesLoaded(window);
                }
            } catch (RuntimeException e) {
                failed(e);
                if (ended) {
                    return;
                }
            }
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("  toast " + ShadowToast.getTextOfLatestToast());
            }
            // the SDK's info and error lines (the plugs report there: the push token, messages, clicks)
            List<ShadowLog.LogItem> lines = ShadowLog.getLogsForTag("com.ralnenor.sdk");
            for (; logs < lines.size(); logs++) {
                if (lines.get(logs).type >= android.util.Log.INFO) {
                    System.out.println("  log " + lines.get(logs).msg.replace("\n", " "));
                }
            }
            List<android.app.Notification> posted = shadowOf((android.app.NotificationManager)
                    top().getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications();
            for (; notifications < posted.size(); notifications++) {
                android.os.Bundle extras = posted.get(notifications).extras;
                System.out.println("  notification " + extras.getCharSequence(android.app.Notification.EXTRA_TITLE)
                        + ": " + extras.getCharSequence(android.app.Notification.EXTRA_TEXT));
            }
            String now = window() + GameActivity.heard.size() + stack.size();
            quiet = now.equals(last) ? quiet + 1 : 0;
            last = now;
            Thread.sleep(40);
        }
    }

    /** The phone loads what a WebView is given: its client hears once per address that the page finished. */
    public void pagesLoaded(View view) {
        if (view instanceof WebView) {
            WebView web = (WebView) view;
            if (web.getUrl() != null && !web.getUrl().equals(web.getTag(R.id.webview)) && shadowOf(web).getWebViewClient() != null) {
                web.setTag(R.id.webview, web.getUrl());
                shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                pagesLoaded(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Opens what the top activity started and closes what finished, with its result to the caller. */
    public void activities() {
        ShadowActivity.IntentForResult started = shadowOf(top()).getNextStartedActivityForResult();
        // the permission prompt is answered by the player (tap 'Allow' or 'Deny')
        if (started != null && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.intent.getAction())) {
            Intent intent = started.intent;
            Class<? extends Activity> type = activityClass(intent);
            if (type == null) {
                System.out.println("  opened outside the game: " + intent);
                if (started.requestCode >= 0) {
                    shadowOf(top()).receiveResult(intent, Activity.RESULT_CANCELED, null);
                }
            } else {
                stack.get(stack.size() - 1).pause();
                stack.add(Robolectric.buildActivity(type, intent).setup());
                requestCodes.add(started.requestCode);
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i).get();
            if (activity.isFinishing()) {
                ActivityController<? extends Activity> done = stack.remove(i);
                int requestCode = requestCodes.remove(i);
                done.pause().stop().destroy();
                if (!stack.isEmpty() && i == stack.size()) {
                    if (requestCode >= 0) {
                        shadowOf(top()).receiveResult(activity.getIntent(), shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                    }
                    stack.get(stack.size() - 1).resume();
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return intent.getComponent() == null ? null
                    : (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** Splits at the separator outside '...' and "..." quotes, dropping the quotes. */
    public static List<String> split(String text, char separator) {
        List<String> parts = new ArrayList<>();
        StringBuilder part = new StringBuilder();
        char quote = 0;
        boolean quoted = false;
        for (char c : text.toCharArray()) {
            if (quote == 0 && (c == '\'' || c == '"')) {
                quote = c;
                quoted = true;
                if (separator != ' ') {
                    part.append(c);
                }
            } else if (c == quote) {
                quote = 0;
                if (separator != ' ') {
                    part.append(c);
                }
            } else if (quote == 0 && c == separator) {
                if (separator != ' ' || part.length() > 0 || quoted) {
                    parts.add(part.toString());
                }
                part.setLength(0);
                quoted = false;
            } else {
                part.append(c);
            }
        }
        if (part.length() > 0 || quoted || separator != ' ') {
            parts.add(part.toString());
        }
        return parts;
    }
}
