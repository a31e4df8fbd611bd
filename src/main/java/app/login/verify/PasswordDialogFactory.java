/*
 * Shows a password dialog and checks the new password before handing it to the callback. The
 * content listener binds the two password inputs and, unless the action is INIT_SET_PWD, the phone
 * and code inputs as well. The send-code and submit handlers then read those fields. The builder
 * is kept in dialog so that dismissDialog can close it later.
 */
package app.login.verify;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.hjq.toast.ToastUtils;
import com.ralnenor.sdk.R;
import com.ralnenor.sdk.callback.Callable;
import com.ralnenor.sdk.util.ClickGuard;
import com.ralnenor.sdk.util.ResourceUtil;
import com.ralnenor.sdk.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import app.account.PasswordAction;
import app.dialog.DialogHelper;
import app.dialog.DialogViews;
import app.dialog.ScaleDialogBuilder;
import popup.stack.DialogStack;
import sdk.constant.ResourceIds;

/**
 * Password dialog. INIT_SET_PWD asks for the new password twice; every other action also asks for
 * the phone and its code. The callback gets "type" = "code" with "phoneNum" for a send-code tap,
 * and "password", "phone" and "code" on submit. dismissDialog closes the last dialog made.
 */
public class PasswordDialogFactory {

    /**
     * Both bounds are inclusive: lengths 6 through 20 pass, while "abc12" (5 characters) and a
     * 21-character password are rejected.
     */
    public static final int PWD_MIN_LENGTH = 6;
    public static final int PWD_MAX_LENGTH = 20;

    /**
     * Each createDialog overwrites this, so dismissDialog reaches only the most recent dialog; it
     * is null before the first call.
     */
    public ScaleDialogBuilder dialog;
    /**
     * All four are assigned inside onViewCreated; for INIT_SET_PWD, phoneInput and codeInput are
     * not assigned there.
     */
    public EditText phoneInput, codeInput, passwordInput, password2Input;

    public ScaleDialogBuilder createDialog(final Activity activity, String title, final PasswordAction action,
                                           final Callable<Map<String, String>> callback) {
        dialog = new ScaleDialogBuilder(activity);
        dialog.setTitle(title);
        dialog.setBackButton(View.VISIBLE, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back stops the shared countdown in DialogHelper before popping the dialog.
                DialogHelper.getInstance().cancelCountdown();
                DialogStack.getInstance().pop(activity);
            }
        });
        dialog.setContentListener(new ScaleDialogBuilder.ContentViewListener() {
            @Override
            public void onViewCreated(View contentView, int orientation) {
                passwordInput = DialogViews.bindInputItem(activity, contentView,
                        ResourceUtil.getText(activity, R.string.input_password_msg), R.id.item_password);
                password2Input = DialogViews.bindInputItem(activity, contentView,
                        ResourceUtil.getText(activity, R.string.input_password_msg2), R.id.item_password2);
                // Setting an initial password needs no phone, so both rows are hidden and the
                // method returns before the phone and code inputs are bound.
                if (PasswordAction.INIT_SET_PWD == action) {
                    contentView.findViewById(R.id.item_phone_num).setVisibility(View.GONE);
                    contentView.findViewById(R.id.item_code).setVisibility(View.GONE);
                    return;
                }
                phoneInput = DialogViews.bindInputItem(activity, contentView,
                        ResourceUtil.getText(activity, R.string.input_phone_number), R.id.item_phone_num);
                codeInput = DialogViews.bindCodeInput(activity, contentView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickGuard.isFastClick()) return;
                        // Only this tap checks the phone format; a bad number shows a toast and no
                        // request is made.
                        String phone = phoneInput.getText().toString().trim();
                        if (!StringUtil.isPhoneNumber(phone)) {
                            ToastUtils.show(R.string.phone_number_hint_text);
                            return;
                        }
                        Map<String, String> params = new HashMap<>();
                        params.put("type", "code");
                        params.put("phoneNum", phone);
                        callback.call(params);
                    }
                });
            }
        });
        dialog.setSubmitButton(ResourceUtil.getText(activity, R.string.confirm_text), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) return;
                // The checks run in order and stop at the first failure, each with its own toast:
                // empty, shorter than 6, longer than 20, then a mismatch with the trimmed second
                // field. For "secret1" and "secret2" both length checks pass and the mismatch
                // toast shows.
                String password = passwordInput.getText().toString().trim();
                if (StringUtil.isEmpty(password)) {
                    ToastUtils.show(R.string.input_password_msg);
                    return;
                } else if (password.length() < PWD_MIN_LENGTH) {
                    ToastUtils.show(R.string.input_pwd_len_limit_lower);
                    return;
                } else if (password.length() > PWD_MAX_LENGTH) {
                    ToastUtils.show(R.string.input_pwd_len_limit_upper);
                    return;
                } else if (!password.equals(password2Input.getText().toString().trim())) {
                    ToastUtils.show(R.string.input_pwd_diff2);
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("password", password);
                // This test mirrors the one in onViewCreated, so phoneInput and codeInput are read
                // only for actions where they were bound. Phone and code are sent trimmed, with no
                // format check here.
                if (PasswordAction.INIT_SET_PWD != action) {
                    params.put("phone", phoneInput.getText().toString().trim());
                    params.put("code", codeInput.getText().toString().trim());
                }
                callback.call(params);
            }
        });
        dialog.show(ResourceIds.LayoutRes.layoutSetPwd, true);
        return dialog;
    }

    /**
     * Does nothing before createDialog has run; otherwise it dismisses the last builder that was
     * created.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
