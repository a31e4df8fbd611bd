/*
 * Binds the shared input rows, code button and agreement checkbox inside dialog layouts, finding
 * child views by resource id and setting input types, icons and click listeners. Two pieces of
 * state are static and shared by all dialogs. codeButton is replaced by the last bind call and
 * read by DialogHelper to run its countdown. agreementChecked is seeded by bindAgreement and
 * flipped by each tap on the checkbox or its text.
 */
package app.dialog;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnenor.sdk.R;
import com.ralnenor.sdk.callback.Callable;
import com.ralnenor.sdk.util.ClickGuard;
import com.ralnenor.sdk.util.ResourceUtil;

import dialog.PrivacyWebDialog;

/**
 * 弹窗中通用View辅助类
 */
public class DialogViews {

    /**
     * Set by bindCodeInput or bindCodeButton; whichever ran last wins, so a newer dialog replaces
     * the button that a countdown will drive.
     */
    public static Button codeButton;
    /**
     * Agreement flag shared by every dialog; it keeps its value across dialogs until bindAgreement
     * or setAgreed changes it.
     */
    public static boolean agreementChecked;

    /**
     * The context argument is not used; the found view is returned so callers can keep working
     * with it. A missing id gives null, and setVisibility then throws.
     */
    public static View setViewVisibility(Activity context, View parentItem, int resId, int visibility) {
        View targetView = parentItem.findViewById(resId);
        targetView.setVisibility(visibility);
        return targetView;
    }

    /**
     * Ids are looked up by name at runtime. The input and the button are searched inside the
     * item_code row, not the whole dialog, so same-named ids in other rows do not clash.
     */
    public static EditText bindCodeInput(Activity context, View dialogView, View.OnClickListener listener) {
        int codeLayoutId = ResourceUtil.getResId(context, "id", "item_code");
        View inputContainer = dialogView.findViewById(codeLayoutId);
        int contentId = ResourceUtil.getResId(context, "id", "et_content");
        EditText inputField = inputContainer.findViewById(contentId);
        // Numeric keyboard only, since the field takes a verification code.
        inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
        int codeBtnId = ResourceUtil.getResId(context, "id", "code_btn");
        codeButton = inputContainer.findViewById(codeBtnId);
        codeButton.setOnClickListener(listener);
        return inputField;
    }

    public static EditText bindInputItem(Activity context, View dialogView, String hint, int itemId) {
        View itemView = dialogView.findViewById(itemId);
        ImageView iconImage = itemView.findViewById(R.id.iv_icon);
        EditText editText = itemView.findViewById(R.id.et_content);
        ImageView optionImage = itemView.findViewById(R.id.iv_option);

        editText.setHint(hint);
        // Resource ids are compared one by one, so the same row layout serves the phone, password,
        // name and ID fields; any other id falls to the last branch with the user icon and plain
        // text input.
        if (R.id.item_phone_num == itemId) {
            editText.setInputType(InputType.TYPE_CLASS_PHONE);
            iconImage.setImageResource(R.drawable.ic_phone_black);
        } else if (R.id.item_password == itemId || R.id.item_password2 == itemId) {
            // Combining the text class with the password variation masks the typed characters.
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            iconImage.setImageResource(R.drawable.ic_key_black);
            optionImage.setImageResource(R.drawable.ic_password_disable);
        } else if (R.id.real_name == itemId) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
            iconImage.setImageResource(R.drawable.ic_name_black);
        } else if (R.id.id_card == itemId) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
            iconImage.setImageResource(R.drawable.ic_id_black);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
            iconImage.setImageResource(R.drawable.ic_user_black);
        }
        // Hidden for every row, including the password rows whose option icon was just set, so
        // that icon shows only if a caller makes it visible later.
        optionImage.setVisibility(View.GONE);
        return editText;
    }

    public static void bindAgreement(Activity activity, View dialogView, boolean initialState, final Callable<Boolean> callback) {
        View agreementLayout = dialogView.findViewById(R.id.item_agreement);
        agreementLayout.setVisibility(View.VISIBLE);

        final ImageView checkBox = agreementLayout.findViewById(R.id.agreement_btn);
        TextView agreementText = agreementLayout.findViewById(R.id.agreement_text);
        TextView protocolText = agreementLayout.findViewById(R.id.protocol_text);
        TextView privacyText = agreementLayout.findViewById(R.id.privacy_policy_text);

        int imageRes;
        // The shared flag and the icon are set together, so the first tap toggles from the state
        // the user sees.
        if (initialState) {
            setAgreed(true);
            imageRes = R.drawable.ic_check_click;
        } else {
            setAgreed(false);
            imageRes = R.drawable.ic_check_normal;
        }
        checkBox.setImageResource(imageRes);

        // Shared by the checkbox and the agreement text, so tapping either flips the same state;
        // the callback receives the new value after the icon is updated.
        View.OnClickListener agreementToggleListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAgreed()) {
                    setAgreed(false);
                    checkBox.setImageResource(R.drawable.ic_check_normal);
                    callback.call(false);
                } else {
                    setAgreed(true);
                    checkBox.setImageResource(R.drawable.ic_check_click);
                    callback.call(true);
                }
            }
        };
        checkBox.setOnClickListener(agreementToggleListener);
        agreementText.setOnClickListener(agreementToggleListener);

        protocolText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores taps that ClickGuard treats as too fast, so a double tap does not open
                // two web dialogs.
                if (ClickGuard.isFastClick()) return;
                new PrivacyWebDialog(activity).show(false, PrivacyWebDialog.TYPE_PROTOCOL, null);
            }
        });

        privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickGuard.isFastClick()) return;
                new PrivacyWebDialog(activity).show(false, PrivacyWebDialog.TYPE_PRIVACY_SIMPLE, null);
            }
        });
    }

    public static boolean isAgreed() {
        return agreementChecked;
    }

    /**
     * Returns the value just stored so callers can use it inline.
     */
    public static boolean setAgreed(boolean value) {
        agreementChecked = value;
        return value;
    }

    public static Button getCodeButton() {
        return codeButton;
    }

    /**
     * Unlike bindCodeInput, searches for code_btn in the whole dialog view and does not touch any
     * input field.
     */
    public static void bindCodeButton(Activity activity, View dialogView, View.OnClickListener listener) {
        int codeBtnId = ResourceUtil.getResId(activity, "id", "code_btn");
        codeButton = dialogView.findViewById(codeBtnId);
        codeButton.setOnClickListener(listener);
    }
}
