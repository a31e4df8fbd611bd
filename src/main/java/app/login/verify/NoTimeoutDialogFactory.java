/*
 * Shows a phone-and-code dialog and turns two kinds of tap, send-code and submit, into callback
 * maps. The content listener decides where the phone number comes from and binds the inputs into
 * phoneInput and codeInput. Both click handlers read those fields later, the phone through
 * getPhone.
 */
package app.login.verify;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.ralnenor.sdk.R;
import com.ralnenor.sdk.callback.Callable;
import com.ralnenor.sdk.util.ClickGuard;
import com.ralnenor.sdk.util.ResourceUtil;
import com.ralnenor.sdk.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import app.dialog.DialogHelper;
import app.dialog.DialogViews;
import app.dialog.ScaleDialogBuilder;
import popup.stack.DialogStack;
import sdk.constant.ResourceIds;

/**
 * Phone-and-code dialog whose countdown starts only once a code was sent. With visible the given
 * phone is shown and used; otherwise the player types one. The callback gets "type" = "code" with
 * "phoneNum" for a send-code tap, and "code" with "phoneNum" on submit.
 */
public class NoTimeoutDialogFactory {

    /**
     * Assigned only in the branch where visible is false; getPhone reads it only in that case.
     */
    public EditText phoneInput;
    /**
     * Assigned in onViewCreated, so the submit handler relies on the content view having been
     * created before the first tap.
     */
    public EditText codeInput;

    public ScaleDialogBuilder createDialog(final Activity activity, String title, final String content,
                                           final String phoneNum, final boolean visible, long timeout,
                                           final Callable<Map<String, String>> callable) {
        ScaleDialogBuilder builder = new ScaleDialogBuilder(activity);
        builder.setTitle(title);
        builder.setBackButton(View.VISIBLE, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back stops the shared countdown in DialogHelper, then pops this dialog from
                // DialogStack.
                DialogHelper.getInstance().cancelCountdown();
                DialogStack.getInstance().pop(activity);
            }
        });
        builder.setContentListener(new ScaleDialogBuilder.ContentViewListener() {
            @Override
            public void onViewCreated(View contentView, int orientation) {
                // TextUtils.isEmpty is true for both null and "", so either keeps the tip text
                // from the layout.
                if (!TextUtils.isEmpty(content)) {
                    ((TextView) contentView.findViewById(R.id.bind_phone_num_tip)).setText(content);
                }
                // With visible, the masked number is only displayed and the phone input row is
                // hidden. Requests still carry the unmasked phoneNum through getPhone.
                if (visible) {
                    ((TextView) contentView.findViewById(R.id.bind_phone_num)).setText(StringUtil.maskString(phoneNum));
                    contentView.findViewById(R.id.item_phone_num).setVisibility(View.GONE);
                } else {
                    contentView.findViewById(R.id.bind_phone_num).setVisibility(View.GONE);
                    contentView.findViewById(R.id.bind_phone_num_text).setVisibility(View.GONE);
                    phoneInput = DialogViews.bindInputItem(activity, contentView,
                            ResourceUtil.getText(activity, R.string.input_phone_number), R.id.item_phone_num);
                }
                codeInput = DialogViews.bindCodeInput(activity, contentView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickGuard.isFastClick()) return;
                        // Only the send-code tap checks the phone format; an invalid number shows
                        // a toast and the callback is not called.
                        String phone = getPhone(phoneNum, visible);
                        if (!StringUtil.isPhoneNumber(phone)) {
                            ToastUtils.show(R.string.phone_number_hint_text);
                            return;
                        }
                        Map<String, String> params = new HashMap<>();
                        params.put("type", "code");
                        params.put("phoneNum", phone);
                        callable.call(params);
                    }
                });
            }
        });
        builder.setSubmitButton(ResourceUtil.getText(activity, R.string.btn_login), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) return;
                // The code is trimmed, so "  1234 " is sent as "1234" and a code of only spaces
                // counts as empty.
                String code = codeInput.getText().toString().trim();
                if (StringUtil.isEmpty(code)) {
                    ToastUtils.show(R.string.input_code);
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("code", code);
                // Submit does not check the phone format again; with visible false, the number
                // typed at submit time is sent trimmed.
                params.put("phoneNum", getPhone(phoneNum, visible));
                callable.call(params);
            }
        });
        builder.show(ResourceIds.LayoutRes.phoneAndCode, true);
        return builder;
    }

    /**
     * Returns phoneNum when visible is true, otherwise the trimmed text of phoneInput, which
     * exists only after onViewCreated has run with visible false.
     */
    public final String getPhone(String phoneNum, boolean visible) {
        return visible ? phoneNum : phoneInput.getText().toString().trim();
    }
}
