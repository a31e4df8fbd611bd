/*
 * Shows a progress dialog with a transparent window background and an optional message line.
 * setMessage hides that line for null or empty text, shows it otherwise, and returns the dialog so
 * calls can chain.
 */
package dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnenor.sdk.R;

public class CustomProgressDialog extends Dialog {

    public TextView messageView;

    @SuppressLint("ResourceType")
    public CustomProgressDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
        // Clearing the window background lets only the inflated layout's own drawing show around
        // the content.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_custom_progress, null);
        messageView = view.findViewById(R.id.tv_message);
        addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public CustomProgressDialog setMessage(String message) {
        // TextUtils.isEmpty treats both null and "" as empty, so either one hides the message line
        // instead of showing a blank row.
        if (!TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }else {
            messageView.setVisibility(View.GONE);
        }
        return this;
    }

}
