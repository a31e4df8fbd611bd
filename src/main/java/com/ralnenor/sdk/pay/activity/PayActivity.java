/*
 * Full-screen payment screen that shows the order amount, the masked user name and a list of
 * enabled pay channels, then hands the chosen channel to PayManager. onCreate picks a layout by
 * screen shape and resets PayManager before it builds the views and binds the listeners. Each
 * lifecycle callback is forwarded to PayManager, and activity results become a success or failure
 * notice. The channel list comes from the SDK properties and the user's last-used channel.
 * selectedIndex is the one piece of state shared by the list, the item listener and the pay
 * button.
 */
package com.ralnenor.sdk.pay.activity;

import pay.PayManager;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnenor.sdk.R;
import com.ralnenor.sdk.channel.UserManager;
import com.ralnenor.sdk.model.TypeResModel;
import com.ralnenor.sdk.util.DeviceInfo;
import com.ralnenor.sdk.util.PrefsUtil;
import com.ralnenor.sdk.util.ResourceUtil;
import com.ralnenor.sdk.util.SdkProperties;
import com.ralnenor.sdk.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.adapter.TypeResAdapter;

import sdk.constant.PayChannel;
import sdk.constant.ResourceIds;

public class PayActivity extends Activity {

    public ImageView backImage;
    public Button payButton;
    public ListView typeListView;

    public Map<String, Object> params;

    public List<TypeResModel> typeList;

    public TypeResAdapter adapter;

    /**
     * Index into typeList of the channel the pay button uses. loadTypeList sets it to the first
     * checked entry, and it stays 0 when no entry is checked.
     */
    public int selectedIndex;

    /**
     * Set in onCreate before initViews, because loadTypeList and the click listeners read it.
     */
    public Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        activity = this;

        // Pick the layout and lock the orientation that matches the current screen shape
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        String layoutName;
        // A screen wider than it is tall gets the landscape layout, so 1920x1080 picks landscape.
        // A square screen, where x equals y, gets portrait.
        if (point.x > point.y) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            layoutName = "layout_pay_landscape";
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            layoutName = "layout_pay_portrait";
        }

        // PayManager is reset before the views are built, so initViews reads the order parameters
        // after the reset.
        PayManager.getInstance().reset();

        setContentView(ResourceUtil.getResId(activity, "layout", layoutName));

        // initViews must run before bindListeners, since it assigns the three views that the
        // listeners are attached to.
        initViews();

        bindListeners();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        PayManager.getInstance().onRestart();
    }

    @Override
    public void onStart() {
        super.onStart();
        PayManager.getInstance().onStart();
    }

    @Override
    public void onPause() {

        PayManager.getInstance().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        PayManager.getInstance().onResume();
    }

    @Override
    public void onStop() {

        PayManager.getInstance().onStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        PayManager.getInstance().detachActivity();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Reapplies the stored language after a configuration change. An empty stored value leaves
        // the current locale as it is.
        String language = (String) PrefsUtil.getPrefFrom(this, "preConfig", "language", "");
        if (!TextUtils.isEmpty(language)) {
            Locale locale = new Locale(language);
            DeviceInfo.setLocale(this, locale);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null message means PayManager had nothing to report for this result, so no notice is
        // sent.
        String message = PayManager.getInstance().handleActivityResult(this, requestCode, resultCode, data);

        if (message == null) {
            return;
        }

        boolean success = false;
        // Only the literal "success" counts as success and is swapped for the localized success
        // text. Any other string is passed on unchanged as a failure message.
        if ("success".equals(message)) {
            message = ResourceUtil.getStringRes(this, ResourceIds.StringRes.paySuccessMsg);
            success = true;
        }

        PayManager.getInstance().notifyResult(success, message);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back reports a cancel to PayManager, and the default key handling then lets the activity
        // close.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            String message = ResourceUtil.getStringRes(this, ResourceIds.StringRes.payCancelMsg);
            PayManager.getInstance().onPayError(message);
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void bindListeners() {

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = ResourceUtil.getStringRes(activity, ResourceIds.StringRes.payCancelMsg);
                PayManager.getInstance().onPayError(message);
                activity.finish();
            }
        });

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pays with whatever channel the list last marked. If nothing was preselected,
                // that is the first entry.
                TypeResModel typeResModel = typeList.get(selectedIndex);
                PayChannel channel = typeResModel.getPayChannel();
                PayManager.getInstance().startPayWithChannel(activity, channel);
            }
        });

        typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Unchecks the row at the old index, checks the tapped row, then redraws. Tapping
                // the current row unchecks and rechecks it, so it stays selected.
                typeList.get(selectedIndex).setChecked(false);
                typeList.get(position).setChecked(true);
                adapter.notifyDataSetChanged();
                selectedIndex = position;
            }
        });

    }

    public final void initViews() {

        // Params must be loaded before loadTypeList.
        params = PayManager.getInstance().getOrderParams();

        typeList = loadTypeList();

        backImage = findViewById(R.id.iv_back);
        payButton = findViewById(R.id.btn_pay);
        typeListView = findViewById(R.id.lv_type);


        TextView userNameTextView = findViewById(R.id.tv_username);
        TextView amountTextView = findViewById(R.id.tv_amount);
        TextView productNameTextView = findViewById(R.id.tv_product_name);

        // Only the portrait layout has the product name.
        if (productNameTextView != null) {
            productNameTextView.setText(params.get("productName").toString());
        }

        // money holds the amount in hundredths, and dividing by 100 is exact, so "1999" becomes
        // 19.99. With currency "CNY", the text is that currency's symbol followed by 19.99. An
        // unknown currency code makes Currency.getInstance throw IllegalArgumentException.
        BigDecimal amount = new BigDecimal(String.valueOf(params.get("money"))).divide(new BigDecimal("100"));
        Currency currency = Currency.getInstance(String.valueOf(params.get("currency")));
        amountTextView.setText(currency.getSymbol() + amount.toString());
        userNameTextView.setText(StringUtil.maskString(
                UserManager.getInstance().getLoginUser().getUserName()));

        adapter = new TypeResAdapter(this, typeList, ResourceUtil.getLayoutRes(this, "item_type"));

        typeListView.setAdapter(adapter);

    }


    public final List<TypeResModel> loadTypeList() {
        // payWays is a comma-separated list of channel keys. An empty value yields an empty list
        // and leaves selectedIndex untouched.
        String payWays = SdkProperties.getString(SdkProperties.payWaysKey);
        // The last-used channel is stored per logged-in username (PayDialogClickListener saves it),
        // falling back to ALIPAY's id.
        int localPayWay = (int) PrefsUtil.getPrefFrom(activity, "payWay_data", UserManager.getInstance().getLoginUser().getUserName(), PayChannel.ALIPAY.getId());
        List<TypeResModel> types = new ArrayList<>();
        if (StringUtil.isEmpty(payWays)) {
            return types;
        }

        // Only the two ends of the whole string are trimmed, so each token must match a channel
        // key exactly. Tokens that match no key are skipped by the continue branch.
        payWays = payWays.trim();

        String[] wayArr = payWays.split(",");
        for (String way : wayArr) {
            TypeResModel typeResModel;
            if (PayChannel.ALIPAY.getKey().equals(way)) {
                PayChannel channel = PayChannel.ALIPAY;
                // The third argument marks the row checked when its channel id equals the saved
                // id. ALIPAY and ALIPAY_H5 share the ic_alipay icon, and WECHAT and WECHAT_H5
                // share the ic_wechat icon.
                typeResModel = new TypeResModel(channel, "ic_alipay", localPayWay == channel.getId(), true);
            } else if (PayChannel.WECHAT.getKey().equals(way)) {
                PayChannel channel = PayChannel.WECHAT;
                typeResModel = new TypeResModel(channel, "ic_wechat", localPayWay == channel.getId(), false);
            } else if (PayChannel.ALIPAY_H5.getKey().equals(way)) {
                PayChannel channel = PayChannel.ALIPAY_H5;
                typeResModel = new TypeResModel(channel, "ic_alipay", localPayWay == channel.getId(), false);
            } else if (PayChannel.WECHAT_H5.getKey().equals(way)) {
                PayChannel channel = PayChannel.WECHAT_H5;
                typeResModel = new TypeResModel(channel, "ic_wechat", localPayWay == channel.getId(), false);
            }else {
                continue;
            }
            types.add(typeResModel);
        }
        // The first checked row becomes the selection. If a key is listed twice, it gives two
        // checked rows, and only the earlier one is chosen.
        for (int i = 0; i < types.size(); i++) {
            if (types.get(i).isChecked()) {
                selectedIndex = i;
                break;
            }
        }
        return types;
    }

}
