/*
 * Holds a pay result, made of a success flag and a message, plus a close listener, and builds a
 * CustomScaleDialog to display them. show() creates and configures the dialog, then returns this.
 * The inflate callback reads success, message and closeListener only when it runs, so values from
 * setResult and setCloseListener apply if they are set before inflation. dismiss and reshow do
 * nothing until show() has created the dialog.
 */
package app.payresult;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnenor.sdk.R;
import com.ralnenor.sdk.view.CustomScaleDialog;

import sdk.constant.ResourceIds;

public class PayResultDialog {

    public static final String DIALOG_TAG = "payResultDialog";
    public View.OnClickListener closeListener;
    public String message;
    public boolean success;
    public Activity activity;
    public CustomScaleDialog dialog;

    public PayResultDialog(Activity activity) {
        this.activity = activity;
    }

    public PayResultDialog show() {
        // Each call builds a new dialog and replaces the field, so dismiss and reshow act on the
        // most recent one.
        dialog = CustomScaleDialog.create(activity, CustomScaleDialog.MODE_ALTERNATE);
        dialog.setResourceName(ResourceIds.LayoutRes.payResult, true);
        dialog.setSizeRatios(0.65f, -1, 0.5f, -1);
        dialog.setCancelable(false);
        dialog.setTag(DIALOG_TAG);
        dialog.setOnInflateListener(new CustomScaleDialog.OnInflateListener() {
            @Override
            public void onInflate(View view, int orientation) {
                ImageView ivResult = view.findViewById(R.id.pay_result_img);
                ImageView ivClose = view.findViewById(R.id.iv_close);
                TextView tvResult = view.findViewById(R.id.pay_result_txt);
                ivResult.setImageResource(success ? R.drawable.pay_success : R.drawable.pay_fail);
                tvResult.setText(message);
                ivClose.setOnClickListener(closeListener);
            }
        });
        return this;
    }

    public PayResultDialog setCloseListener(View.OnClickListener closeListener) {
        this.closeListener = closeListener;
        return this;
    }

    public PayResultDialog setResult(boolean success, String msg) {
        this.success = success;
        message = msg;
        return this;
    }

    public void dismiss() {
        if (dialog == null) return;
        dialog.dismiss();
    }

    public void reshow() {
        if (dialog == null) return;
        dialog.showIn(activity);
    }
}
