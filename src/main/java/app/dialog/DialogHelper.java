/*
 * Offers one shared entry point for opening the verification, text, timed, no-timeout, password,
 * check and bare scaled dialogs. Each call hands its arguments to a matching factory object and
 * returns the ScaleDialogBuilder that factory produces. It also runs the resend countdown on the
 * code button that DialogViews keeps in a static field. The start methods gray and disable that
 * button and store the colors to restore in backgroundRes and textColorRes, then start a
 * one-second CountDownTimer whose finish restores them. A code input must have been bound through
 * DialogViews before a countdown starts, since the button is read from there.
 */
package app.dialog;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;

import com.ralnenor.sdk.R;
import com.ralnenor.sdk.callback.Callable;
import com.ralnenor.sdk.util.ResourceUtil;

import java.util.Map;

import app.account.PasswordAction;
import app.login.verify.CheckDialogFactory;
import app.login.verify.NoTimeoutDialogFactory;
import app.login.verify.PasswordDialogFactory;
import app.login.verify.SimpleDialogFactory;
import app.login.verify.BareDialogFactory;
import app.login.verify.TimedDialogFactory;
import app.login.verify.VerifyCodeDialogFactory;
import sdk.constant.ResourceIds;

/**
 * 弹窗辅助类 - 用于显示各种样式的弹窗
 */
public class DialogHelper {
    /**
     * Created lazily by getInstance with double-checked locking; volatile makes the fully
     * constructed object visible to other threads once the field is written.
     */
    public volatile static DialogHelper instance;
    public EditText mInput;
    public BareDialogFactory mBareDialogs = new BareDialogFactory();
    public SimpleDialogFactory mSimpleDialogs = new SimpleDialogFactory();
    public TimedDialogFactory mTimedDialogs = new TimedDialogFactory();
    public NoTimeoutDialogFactory mNoTimeoutDialogs = new NoTimeoutDialogFactory();
    public CheckDialogFactory mCheckDialogs = new CheckDialogFactory();
    public PasswordDialogFactory mPasswordDialogs = new PasswordDialogFactory();
    public VerifyCodeDialogFactory mVerifyDialogs = new VerifyCodeDialogFactory();
    /**
     * Holds the most recently started countdown so cancelCountdown can stop it; null until the
     * first countdown starts.
     */
    public CountDownTimer timer;
    /**
     * Drawable id restored on the code button when a countdown finishes; onFinish reads it at that
     * moment, so it reflects the latest startCountdownWithColors call.
     */
    public int backgroundRes;
    /**
     * A color resource id, not a color value; onFinish resolves it through getColor.
     */
    public int textColorRes;

    /**
     * The outer null check skips locking once the instance exists; the inner check inside the lock
     * stops two threads that both saw null from each creating an object.
     */
    public static DialogHelper getInstance() {
        if (instance == null) {
            synchronized (DialogHelper.class) {
                if (instance == null) {
                    instance = new DialogHelper();
                }
            }
        }
        return instance;
    }

    public final CountDownTimer createTimer(final Activity context, final Button sendButton, long timeoutMillis) {
        return new CountDownTimer(timeoutMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, e.g. 59400 ms left gives 59 and the label "59s";
                // ticks arrive about once per second because of the 1000 ms interval.
                int seconds = (int) (millisUntilFinished / 1000);
                String remaining = String.valueOf(seconds);
                sendButton.setText(remaining + "s");
            }

            @Override
            public void onFinish() {
                // Restores the enabled look from the fields set by startCountdownWithColors, then
                // re-enables the button so a new code can be requested.
                sendButton.setText(R.string.get_code);
                sendButton.setTextColor(context.getResources().getColor(textColorRes));
                sendButton.setBackgroundResource(backgroundRes);
                sendButton.setEnabled(true);
            }
        };
    }

    public ScaleDialogBuilder showVerifyDialog(Activity activity, String title,
                                               String phoneNum, String emailAddress,
                                               boolean visible, long timeout,
                                               Callable<Map<String, String>> callable) {
        return mVerifyDialogs.createCodeDialog(activity,
                title, phoneNum, emailAddress,
                visible, timeout, callable);
    }

    public ScaleDialogBuilder showTextDialog(Activity activity, String title, Callable<Map<String, String>> callable) {
        return mSimpleDialogs.createDialog(activity, title, callable);
    }

    public ScaleDialogBuilder showTimedDialog(Activity activity, String title, String content,
                                              String phoneNum, boolean visible, long timeout,
                                              Callable<Map<String, String>> callable) {
        return mTimedDialogs.createDialog(activity, title, content, phoneNum, visible, timeout, callable);
    }

    public ScaleDialogBuilder showNoTimeoutDialog(Activity activity, String title, String content,
                                                  String phoneNum, boolean visible,
                                                  Callable<Map<String, String>> callable) {
        // Passes a timeout of 0 to the factory, unlike showTimedDialog, which forwards the
        // caller's timeout.
        return mNoTimeoutDialogs.createDialog(activity, title, content, phoneNum, visible, 0, callable);
    }

    public ScaleDialogBuilder showPasswordDialog(Activity activity, String title, PasswordAction action,
                                               Callable<Map<String, String>> callback) {
        return mPasswordDialogs.createDialog(activity, title, action, callback);
    }

    public ScaleDialogBuilder showCheckDialog(Activity activity, boolean isReset,
                                              Callable<Map<String, String>> callable) {
        return mCheckDialogs.createDialog(activity, isReset, callable);
    }

    public ScaleDialogBuilder showScaleDialog(Activity activity, boolean showBack, boolean showClose) {
        return mBareDialogs.createDialog(activity, showBack, showClose);
    }

    /**
     * Only the dialog held by the password factory is dismissed; dialogs from the other factories
     * are not touched here.
     */
    public void dismissDialog() {
        mPasswordDialogs.dismissDialog();
    }

    public void startCountdown(Activity activity) {
        // Default countdown of 60000 ms, i.e. sixty one-second ticks.
        startCountdownWithTimeout(activity, 60000);
    }

    public void startCountdownWithTimeout(Activity activity, long timeoutMs) {
        // The disabled color is resolved to an actual color value because it is applied right
        // away, while the enabled color stays a resource id because onFinish resolves it later.
        int disabledTextColor = activity.getResources().getColor(
                ResourceUtil.getResId(activity, "color", ResourceIds.ColorRes.commonTextGray));
        int disabledBgRes = R.drawable.btn_bg_gray_shape;
        int enabledTextColorRes = ResourceUtil.getResId(activity, "color", ResourceIds.ColorRes.white);
        int enabledBgRes = R.drawable.btn_bg_blue_shape;
        startCountdownWithColors(activity, timeoutMs, disabledTextColor, disabledBgRes, enabledTextColorRes, enabledBgRes);
    }

    public void startCountdownWithColors(Activity activity, long timeoutMs,
                                         int disabledTextColor, int disabledBgRes,
                                         int enabledTextColorRes, int enabledBgRes) {
        // Stored before the timer is created so onFinish finds them when the countdown ends.
        backgroundRes = enabledBgRes;
        textColorRes = enabledTextColorRes;

        // Null unless DialogViews.bindCodeInput or bindCodeButton ran first, in which case the
        // setTextColor call below throws.
        Button sendButton = DialogViews.getCodeButton();
        sendButton.setTextColor(disabledTextColor);
        sendButton.setBackgroundResource(disabledBgRes);

        // Disabled for the whole countdown so a code cannot be requested again until onFinish
        // re-enables it.
        sendButton.setEnabled(false);
        timer = createTimer(activity, sendButton, timeoutMs);
        timer.start();
    }

    /**
     * Does nothing when no countdown was ever started. CountDownTimer.cancel does not run
     * onFinish, so the button stays disabled and keeps its last seconds label.
     */
    public void cancelCountdown() {
        if (timer != null) {
            timer.cancel();
        }
    }
}
