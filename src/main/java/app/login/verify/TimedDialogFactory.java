package app.login.verify;

import android.app.Activity;

import com.ralnenor.sdk.callback.Callable;

import java.util.Map;

import app.dialog.ScaleDialogBuilder;

/**
 * Code dialog for a code that was just sent: the countdown runs from the start. Same contract as
 * VerifyCodeDialogFactory.createCodeDialog.
 */
public class TimedDialogFactory extends VerifyCodeDialogFactory {

    public ScaleDialogBuilder createDialog(Activity activity, String title, String content,
                                           String phoneNum, boolean visible, long timeout,
                                           Callable<Map<String, String>> callable) {
        return createCodeDialog(activity, title, content, phoneNum, visible, timeout, callable);
    }
}
