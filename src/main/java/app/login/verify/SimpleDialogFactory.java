/*
 * Builds an edit dialog from the layout named layout_edit and links its et_content field to the
 * submit handler through the input field.
 */
package app.login.verify;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.ralnenor.sdk.R;
import com.ralnenor.sdk.callback.Callable;
import com.ralnenor.sdk.util.ResourceUtil;

import java.util.HashMap;
import java.util.Map;

import app.dialog.ScaleDialogBuilder;
import popup.stack.DialogStack;

/**
 * Dialog with a title and one text field; submit hands the trimmed text to the callback as
 * "content".
 */
public class SimpleDialogFactory {

    /**
     * Assigned when the content view is created, so submit relies on onViewCreated having run
     * before the first tap.
     */
    public EditText input;

    public ScaleDialogBuilder createDialog(final Activity activity, String title,
                                           final Callable<Map<String, String>> callable) {
        ScaleDialogBuilder builder = new ScaleDialogBuilder(activity);
        builder.setTitle(title);
        builder.setBackButton(View.VISIBLE, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back only pops the dialog; there is no countdown to cancel here.
                DialogStack.getInstance().pop(activity);
            }
        });
        builder.setContentListener(new ScaleDialogBuilder.ContentViewListener() {
            @Override
            public void onViewCreated(View contentView, int orientation) {
                input = contentView.findViewById(R.id.et_content);
            }
        });
        builder.setSubmitButton(ResourceUtil.getText(activity, R.string.confirm_text), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap calls the callback, and text made only of spaces arrives as an empty
                // string.
                Map<String, String> params = new HashMap<>();
                params.put("content", input.getText().toString().trim());
                callable.call(params);
            }
        });
        // The layout is passed as a name string here, where the other factories use ResourceIds
        // constants.
        builder.show("layout_edit", true);
        return builder;
    }
}
