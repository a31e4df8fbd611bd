/*
 * Builds a set-password reminder whose two buttons sit inside the content layout, not in the
 * builder's own button row, and reports the player's choice through the callback. The content
 * listener swaps the tip text when isReset is true and wires both buttons to listeners made by
 * actionListener.
 */
package app.login.verify;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ralnenor.sdk.R;
import com.ralnenor.sdk.callback.Callable;
import com.ralnenor.sdk.util.ClickGuard;
import com.ralnenor.sdk.util.ResourceUtil;

import java.util.HashMap;
import java.util.Map;

import app.dialog.ScaleDialogBuilder;
import sdk.constant.ResourceIds;

/**
 * Set-password reminder: the tip (the reset tip when isReset) with a "later" and a "set" button.
 * The callback gets "action" = "submit" for set and "cancel" for later.
 */
public class CheckDialogFactory {

    public ScaleDialogBuilder createDialog(Activity activity, final boolean isReset,
                                           final Callable<Map<String, String>> callable) {
        ScaleDialogBuilder builder = new ScaleDialogBuilder(activity);
        builder.setTitle(ResourceUtil.getText(activity, R.string.set_pwd));
        // The builder's button row is hidden because the setPwdTip layout supplies btn_positive
        // and btn_negative itself.
        builder.setButtonLayoutVisibility(View.GONE);
        builder.setContentListener(new ScaleDialogBuilder.ContentViewListener() {
            @Override
            public void onViewCreated(View contentView, int orientation) {
                // When isReset is false, the tip keeps the text the layout defines.
                if (isReset) {
                    ((TextView) contentView.findViewById(R.id.set_pwd_tip_text)).setText(R.string.reset_pwd_tip_txt);
                }
                contentView.findViewById(R.id.btn_positive).setOnClickListener(actionListener(callable, "submit"));
                contentView.findViewById(R.id.btn_negative).setOnClickListener(actionListener(callable, "cancel"));
            }
        });
        builder.show(ResourceIds.LayoutRes.setPwdTip, true);
        return builder;
    }

    public static View.OnClickListener actionListener(final Callable<Map<String, String>> callable, final String action) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that ClickGuard.isFastClick flags is dropped, and the callback is not
                // called.
                if (ClickGuard.isFastClick()) return;
                // A new map is made for each tap, so a callback may keep the one it receives.
                Map<String, String> params = new HashMap<>();
                params.put("action", action);
                callable.call(params);
            }
        };
    }
}
