package com.qiyukf.unicorn.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.YSFUserInfo;

/**
 * Stand-in for the Qiyu customer-service SDK's service screen (no registry serves it): a plain
 * screen with the title and the player it serves, laid out as the options' UICustomization asks.
 * Showing it reads the waiting messages.
 */
public class ServiceActivity extends Activity {

    public static final String EXTRA_TITLE = "com.qiyukf.unicorn.EXTRA_TITLE";
    public static final String EXTRA_SOURCE = "com.qiyukf.unicorn.EXTRA_SOURCE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the title is the screen's own first line, not the window's
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        YSFOptions options = Unicorn.getOptions();
        UICustomization ui = options == null ? null : options.uiCustomization;
        if (ui != null && ui.screenOrientation != -1) {
            setRequestedOrientation(ui.screenOrientation);
        }
        if (ui != null && ui.isFullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra(EXTRA_TITLE));
        title.setTextSize(18);
        if (ui != null && ui.titleCenter) {
            title.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        root.addView(title);
        YSFUserInfo user = Unicorn.getUserInfo();
        TextView player = new TextView(this);
        player.setText(user == null ? "" : user.userId);
        root.addView(player);
        setContentView(root);

        Unicorn.setUnreadCount(0);
    }
}
