package com.ralnenor.view.widget.verificationCode;

/**
 * Listeners of VerificationCodeEdit.
 */
public class VerificationCodeListeners {

    public interface OnVerificationCodeChangedListener {

        /**
         * Every change of the entered code, with the arguments of TextWatcher.onTextChanged.
         */
        void onVerCodeChanged(CharSequence s, int start, int before, int count);

        /**
         * The code has all its figures.
         */
        void onInputCompleted(CharSequence s);
    }
}
