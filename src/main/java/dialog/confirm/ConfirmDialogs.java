/*
 * Shows non-cancelable alert dialogs with one or two buttons, built with CustomAlertDialogBuilder.
 * The short entry points fill in defaults and pass down a chain. showMessage goes through
 * showMessageWithCallback and showTitledMessage to showSingleButton. showConfirmCancel goes
 * through showConfirmCancelCustom and showTwoButtons to showTwoButtonsWithTitle. Default title and
 * button texts come from the string resources named "remind_text", "confirm_text" and
 * "cancel_text". Each button handler hands the builder itself to its callback, so the callback can
 * call dismiss on it.
 */
package dialog.confirm;

import android.app.Activity;
import android.content.DialogInterface;

import com.ralnenor.sdk.callback.Callable;
import com.ralnenor.sdk.util.ResourceUtil;
import com.ralnenor.sdk.view.CustomAlertDialogBuilder;

public class ConfirmDialogs {
    /**
     * The callback given here only calls dismiss, so the button closes the dialog and does nothing
     * else.
     */
    public static void showMessage(Activity activity, String message) {
        showMessageWithCallback(activity, message, new Callable<CustomAlertDialogBuilder>() {
            @Override
            public void call(CustomAlertDialogBuilder dialog) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Only the title is defaulted here; the confirm text is added one step further down the chain.
     */
    public static void showMessageWithCallback(Activity activity, String message, Callable<CustomAlertDialogBuilder> onConfirm) {
        showTitledMessage(activity, ResourceUtil.getStringRes(activity, "remind_text"), message, onConfirm);
    }

    public static void showTitledMessage(Activity activity, String title, String message, Callable<CustomAlertDialogBuilder> onConfirm) {
        String confirmText = ResourceUtil.getStringRes(activity, "confirm_text");
        showSingleButton(activity, title, message, confirmText, onConfirm);
    }

    /**
     * Does the actual work for all single-button dialogs. The builder is captured as final so the
     * click handler can pass that same instance to the callback.
     */
    public static void showSingleButton(Activity activity, String title, String message, String buttonText, final Callable<CustomAlertDialogBuilder> callback) {
        final CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(activity);
        builder.setCancelable(false);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A null callback is allowed, and clicking the button then calls nothing.
                if (callback != null) {
                    callback.call(builder);
                }
            }
        });
        // All setters run before build, so the title, message and button are all in place when the
        // dialog is shown.
        builder.build().show();
    }

    /**
     * Same as showTwoButtonsWithTitle, with the title taken from the "remind_text" resource.
     */
    public static void showTwoButtons(Activity activity,
                                      String message,
                                      String confirmText,
                                      String cancelText,
                                      final Callable<CustomAlertDialogBuilder> onConfirm,
                                      final Callable<CustomAlertDialogBuilder> onCancel) {
        String title = ResourceUtil.getStringRes(activity, "remind_text");
        showTwoButtonsWithTitle(activity, title, message, confirmText, cancelText, onConfirm, onCancel);
    }

    /**
     * Each button gets its own callback, and a null callback makes that button call nothing. Both
     * callbacks receive the same builder instance.
     */
    public static void showTwoButtonsWithTitle(Activity activity, String title,
                                               String message,
                                               String confirmButton,
                                               String cancelButton,
                                               final Callable<CustomAlertDialogBuilder> onConfirm,
                                               final Callable<CustomAlertDialogBuilder> onCancel) {

        final CustomAlertDialogBuilder dialog = new CustomAlertDialogBuilder(activity);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        // The cancel text labels the negative button and the confirm text labels the positive one.
        dialog.setNegativeButton(cancelButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (onCancel != null) {
                    onCancel.call(dialog);
                }
            }
        });
        dialog.setPositiveButton(confirmButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (onConfirm != null) {
                    onConfirm.call(dialog);
                }
            }
        });


        dialog.build().show();
    }

    /**
     * Button texts come from the "confirm_text" and "cancel_text" resources. The callback is used
     * only for the confirm button.
     */
    public static void showConfirmCancel(Activity activity,
                                         String message,
                                         final Callable<CustomAlertDialogBuilder> callback) {
        showConfirmCancelCustom(activity, message
                , ResourceUtil.getStringRes(activity, "confirm_text")
                , ResourceUtil.getStringRes(activity, "cancel_text")
                , callback);
    }

    /**
     * The cancel button always gets a handler that only dismisses. The given callback runs on
     * confirm only; for example, passing null gives a confirm button that calls nothing.
     */
    public static void showConfirmCancelCustom(Activity activity,
                                               String message,
                                               String confirm,
                                               String cancel,
                                               final Callable<CustomAlertDialogBuilder> callback) {
        showTwoButtons(activity, message, confirm, cancel, callback, new Callable<CustomAlertDialogBuilder>() {
            @Override
            public void call(CustomAlertDialogBuilder dialog) {
                dialog.dismiss();
            }
        });
    }
}
