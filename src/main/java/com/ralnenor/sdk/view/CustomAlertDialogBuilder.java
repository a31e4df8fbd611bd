/*
 * Builds a confirm dialog through chained setters that store text, listeners and the cancel flag
 * in fields. build() picks the dialog, and show() and dismiss() act on whichever one it created.
 * When the custom_alert_dialog layout resolves, a CustomScaleDialog is used, and its inflate
 * callback fills the title, message and buttons from the fields as they stand when it runs.
 * Otherwise a system AlertDialog is built from the fields as they stand during build(). So for the
 * fallback, setters must come before build(), and show() does nothing if build() was never called.
 */
package com.ralnenor.sdk.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import com.ralnenor.sdk.R;
import com.ralnenor.sdk.util.DeviceInfo;
import com.ralnenor.sdk.util.ResourceUtil;
import com.ralnenor.sdk.util.SdkProperties;
import sdk.constant.ResourceIds;

public class CustomAlertDialogBuilder {
    static String layoutName = "custom_alert_dialog";
    static String dialogTag = "AlertDialog";
    private Activity activity;
    private AlertDialog alertDialog;
    private CustomScaleDialog scaleDialog;
    /**
     * Defaults to true; it is applied to the scale dialog in build() and again to its inner Dialog
     * when the layout is inflated.
     */
    private boolean cancelable = true;
    private String title;
    private String message;
    private String positiveText, negativeText;
    private String defaultText = SdkProperties.getString(SdkProperties.gameKey);
    private DialogInterface.OnClickListener positiveListener, negativeListener;

    public CustomAlertDialogBuilder(Activity activity) {
        this.activity = activity;
    }

    /** 有自定义布局时使用缩放弹窗，否则退回系统 AlertDialog */
    public CustomAlertDialogBuilder build() {
        // A result of 0 or less means no layout has this name, which skips inflation and leads to
        // the system fallback; the inflated view only serves as that check, since the scale dialog
        // loads the layout by name itself.
        int res = ResourceUtil.getLayoutRes(activity, layoutName);
        View root = res > 0 ? View.inflate(activity, res, null) : null;
        if (root != null) {
            scaleDialog = CustomScaleDialog.create(activity, CustomScaleDialog.MODE_ALTERNATE);
            scaleDialog.setResourceName(layoutName, true);
            scaleDialog.setTag(dialogTag);
            scaleDialog.setCancelable(cancelable);
            scaleDialog.setOnInflateListener(new CustomScaleDialog.OnInflateListener() {
                @Override
                public void onInflate(View root, int orientation) {
                    bindButtons(scaleDialog.getDialog(), root);
                }
            });
        } else {
            // Values are copied into the builder now, so setter calls made after build() do not
            // reach this dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setCancelable(cancelable);
            builder.setNegativeButton(negativeText, negativeListener);
            builder.setPositiveButton(positiveText, positiveListener);
            alertDialog = builder.create();
        }
        return this;
    }

    /**
     * toString() is called on the argument, so a null title throws NullPointerException; the other
     * text setters behave the same way.
     */
    public CustomAlertDialogBuilder setTitle(CharSequence title) {
        this.title = title.toString();
        return this;
    }

    public void show() {
        if (scaleDialog != null) {
            scaleDialog.showIn(activity);
        } else if (alertDialog != null) {
            alertDialog.show();
        }
    }

    public CustomAlertDialogBuilder setMessage(CharSequence message) {
        this.message = message.toString();
        return this;
    }

    public CustomAlertDialogBuilder setPositiveButton(CharSequence positiveText, DialogInterface.OnClickListener listener) {
        this.positiveText = positiveText.toString();
        this.positiveListener = listener;
        return this;
    }

    public CustomAlertDialogBuilder setNegativeButton(CharSequence negativeText, DialogInterface.OnClickListener listener) {
        this.negativeText = negativeText.toString();
        this.negativeListener = listener;
        return this;
    }

    public void dismiss() {
        if (scaleDialog != null) {
            scaleDialog.dismiss();
        } else if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    public CustomAlertDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * A null or empty title leaves the layout's title untouched. When the layout has an
     * alertdialog_title container, it is made visible and the text view is looked up inside it;
     * otherwise the text view is searched from the root.
     */
    private void setTitleText(View root, String title) {
        if (TextUtils.isEmpty(title))
            return;
        View titleView = R.id.alertdialog_title > 0
                ? root.findViewById(R.id.alertdialog_title)
                : null;
        TextView titleText;
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            titleText = titleView.findViewById(R.id.alertdialog_title_text);
        } else {
            titleText = root.findViewById(R.id.alertdialog_title_text);
        }
        titleText.setText(title);
    }

    private void setMessageText(View root, String message) {
        TextView messageText = root.findViewById(R.id.alertdialog_message);
        messageText.setText(message);
        String language = DeviceInfo.getLanguage(activity);
        // Only English locales, exactly en or en- followed by a region, switch to start-aligned
        // text; other languages keep the layout's gravity.
        if (language.equals("en") || language.startsWith("en-")) {
            messageText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }
        // Without a message there is no text to measure, and the width rests on the layout alone.
        int textWidth = message == null ? 0 : (int) messageText.getPaint().measureText(message);
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The cap is half the screen width in landscape (width greater than height) and 70% in
        // portrait. On 1920x1080 the cap is 960, so a message measuring 1200 px gives a minimum
        // width of 960, and one of 400 px gives 400.
        metrics.widthPixels = metrics.widthPixels > metrics.heightPixels
                ? (int) (metrics.widthPixels * 0.5)
                : (int) (metrics.widthPixels * 0.7);
        int metricsWidth = metrics.widthPixels;
        root.setMinimumWidth(textWidth > metricsWidth ? metricsWidth : textWidth);
    }

    /**
     * The listener removes itself on the first pre-draw pass, so the sizing runs once. The title
     * gets 75% of its height. The message gets 80% of a fifth of its height, with integer division
     * first, so 253 px becomes 50 and then 40 px. Buttons get 80% of half their height, so 90 px
     * gives 36 px. A visible negative button means two-button mode, where both buttons are sized;
     * otherwise only the single button is.
     */
    private void resizeTexts(Activity activity, final View root) {
        root.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                root.getViewTreeObserver().removeOnPreDrawListener(this);
                TextView title = root.findViewById(R.id.alertdialog_title_text);
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, title.getHeight() * 0.75f);
                TextView message = root.findViewById(R.id.alertdialog_message);
                message.setTextSize(TypedValue.COMPLEX_UNIT_PX, (message.getHeight() / 5) * 0.8f);
                Button button = root.findViewById(R.id.btn_negative);
                if (button.getVisibility() != View.GONE) {
                    Button positive = root.findViewById(R.id.btn_positive);
                    positive.setTextSize(TypedValue.COMPLEX_UNIT_PX, (positive.getHeight() / 2) * 0.8f);
                } else {
                    button = root.findViewById(R.id.btn_single);
                }
                button.setTextSize(TypedValue.COMPLEX_UNIT_PX, (button.getHeight() / 2) * 0.8f);
                return true;
            }
        });
    }

    /**
     * Two buttons are used only when both texts were set; any other case shows one button.
     * Listeners receive null instead of a DialogInterface, and the dialog is dismissed after the
     * listener returns.
     */
    private void bindButtons(final Dialog dialog, final View root) {
        setTitleText(root, title);
        setMessageText(root, message);

        dialog.setCancelable(cancelable);

        if (positiveText != null && negativeText != null) {
            Button button = root.findViewById(R.id.btn_positive);
            button.setText(positiveText);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (positiveListener != null) {
                        positiveListener.onClick(null, DialogInterface.BUTTON_POSITIVE);
                    }
                    dialog.dismiss();
                }
            });
            button = root.findViewById(R.id.btn_negative);
            button.setText(negativeText);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (negativeListener != null) {
                        negativeListener.onClick(null, DialogInterface.BUTTON_NEGATIVE);
                    }
                    dialog.dismiss();
                }
            });
        } else {
            Button button = root.findViewById(R.id.btn_single);
            // The single button takes the positive text, else the negative text, else the confirm
            // string resource.
            String text = positiveText != null ? positiveText : negativeText;
            if (text == null)
                text = ResourceUtil.getStringRes(activity, ResourceIds.StringRes.confirmText);
            button.setText(text);
            // This one button stands for whichever listeners were set. The positive one is called
            // first, then the negative, so a caller that set both gets both callbacks.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (positiveListener != null) {
                        positiveListener.onClick(null, DialogInterface.BUTTON_POSITIVE);
                    }
                    if (negativeListener != null) {
                        negativeListener.onClick(null, DialogInterface.BUTTON_NEGATIVE);
                    }
                    dialog.dismiss();
                }
            });
            button.setVisibility(View.VISIBLE);
            // 单按钮模式下隐藏双按钮区域
            View panel = R.id.btn_two > 0
                    ? (ViewGroup) root.findViewById(R.id.btn_two)
                    : null;
            // Without a btn_two container, the two buttons are hidden one by one: the positive
            // button here, and the negative one through panel below.
            if (panel == null) {
                Button positive = root.findViewById(R.id.btn_positive);
                positive.setVisibility(View.GONE);
                panel = root.<Button>findViewById(R.id.btn_negative);
            }
            panel.setVisibility(View.GONE);
        }
    }
}
