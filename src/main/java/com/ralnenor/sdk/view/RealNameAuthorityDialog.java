/*
 * Collects a real name and ID card number in a non-cancelable dialog that uses CustomDialog's
 * adaptive sizing with a wrapped height. onCreateView inflates the layout and passes it to
 * setContentView before the parent sizes the window and returns it. onViewCreated binds the inputs
 * and buttons, hides the cancel button and disables cancelling. onClick checks the input and
 * passes valid values to the listener, and the dialog stays open after submitting.
 */
package com.ralnenor.sdk.view;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ralnenor.sdk.R;
import com.ralnenor.sdk.util.ClickGuard;
import com.ralnenor.sdk.util.StringUtil;

public class RealNameAuthorityDialog extends CustomDialog implements View.OnClickListener {

    public EditText nameInput;
    public EditText idCardInput;
    public Button cancelButton;
    public Button submitButton;

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public RealNameAuthorityListener listener;

    public void setListener(RealNameAuthorityListener listener) {
        this.listener = listener;
    }

    public static RealNameAuthorityDialog create() {
        // Built by reflection, so this returns null if instantiation fails.
        return createOf(CustomDialog.STYLE_ADAPTIVE, RealNameAuthorityDialog.class);
    }

    @Override
    public void onClick(View view) {
        if (view == cancelButton) {
            // Dismisses first, then notifies the listener.
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onCancel();
            }
        } else if (view == submitButton) {
            //防手贱
            if (ClickGuard.isFastClick()) return;

            // Checks run in order: empty name, empty ID, blank name, then ID validity; the first
            // one that fails shows its toast and stops.
            String name = nameInput.getText().toString();
            String idCard = idCardInput.getText().toString();

            if (TextUtils.isEmpty(name)) {
                Toast.makeText(getActivity(), R.string.request_input_realname,
                        Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(idCard)) {
                Toast.makeText(getActivity(), R.string.request_input_id,
                        Toast.LENGTH_SHORT).show();
            } else if (StringUtil.isBlankAll(new String[] {name})) {
                Toast.makeText(getActivity(), R.string.request_input_realname,
                        Toast.LENGTH_SHORT).show();
            }
            else if (!StringUtil.isValidIdCard(idCard)) {
                Toast.makeText(getActivity(), R.string.request_input_id,
                        Toast.LENGTH_SHORT).show();
            } else {
                if (listener != null) {
                    // Passes the raw, untrimmed text; the dialog is not dismissed here.
                    listener.onSubmit(name, idCard);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // Inflated against the container without attaching, then stored so the parent's
        // onCreateView returns it.
        View root = inflater.inflate(R.layout.layout_real_name_authority,
                container, false);
        setContentView(root);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These lookups search the root returned from onCreateView.
        nameInput = view.findViewById(R.id.real_name_input_view);
        idCardInput = view.findViewById(R.id.id_card_number_input_view);
        cancelButton = view.findViewById(R.id.real_name_authority_cancel_button);
        submitButton = view.findViewById(R.id.real_name_authority_submit_button);
        cancelButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        cancelButton.setVisibility(View.GONE);

        //输入类型，1表示普通文本输入
        nameInput.setInputType(InputType.TYPE_CLASS_TEXT);

        //无法取消
        setCancelable(false);
    }

    /**
     * Callback for the dialog's two outcomes.
     */
    public interface RealNameAuthorityListener {
        void onCancel();

        void onSubmit(String name, String idCardNumber);
    }
}
