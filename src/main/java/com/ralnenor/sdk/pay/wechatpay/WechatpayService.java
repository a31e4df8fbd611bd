/*
 * Pays through the WeChat SDK. pay stores the callback and appId, sends a PayReq and shows a wait
 * dialog. The final result arrives later as a broadcast from WXPayEntryActivity to the receiver
 * registered in the constructor. The callback field is shared by pay, onResume and the receiver,
 * which clears it after reporting. onDestroy unregisters the receiver from the context given to
 * the constructor.
 */
package com.ralnenor.sdk.pay.wechatpay;

import pay.PayChannel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.ralnenor.sdk.R;
import com.ralnenor.sdk.callback.Callable;
import com.ralnenor.sdk.model.ChannelPayResult;
import com.ralnenor.sdk.model.PayModel;
import com.ralnenor.sdk.util.DialogHelper;
import com.ralnenor.sdk.util.ResourceUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import sdk.constant.ResourceIds;

public class WechatpayService implements PayChannel {

    /**
     * Static so that WXPayEntryActivity, which WeChat starts on its own, can read the appId of the
     * last payment sent.
     */
    public static String appId = "";

    public Context context;

    public Callable callback;

    public WXPayEntryReceiver receiver;

    /**
     * The receiver is registered on the given context at once, so the service listens for replies
     * from construction until onDestroy.
     */
    public WechatpayService(Context context) {
        this.context = context;
        receiver = new WXPayEntryReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WXPayEntryReceiver.ACTION_WEIXIN_PAY);
        // From Android O onward the registration is marked not exported, so broadcasts from other
        // apps do not reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, intentFilter);
        }

    }


    @Override
    public String onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return null;
    }


    @Override
    public void onDestroy() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

    @Override
    public void onResume() {

        // Each resume with a stored callback reports failure with no message, which only closes the
        // wait dialog. The receiver clears the callback once WeChat's reply is reported, so resumes
        // after the reply report nothing.
        if (callback != null) {
            ChannelPayResult result = new ChannelPayResult();
            result.setSuccess(false);
            callback.call(result);
        }
    }


    public volatile static IWXAPI api;

    @Override
    public void pay(final Activity activity, PayModel model, final Callable callback) {

        DialogHelper.dismissWaitDialog();

        // Without a prepay id, no request is sent and the callback is not stored, so a later
        // resume reports nothing.
        if (TextUtils.isEmpty(model.getPrepayId())) {
            ChannelPayResult result = new ChannelPayResult();
            result.setSuccess(false);
            result.setMessage(ResourceUtil.getText(activity, R.string.pay_fail_msg));
            callback.call(result);
            return;
        }

        // The callback and appId are stored before sending, because the reply reaches the receiver
        // and WXPayEntryActivity only through these fields.
        this.callback = callback;
        appId = model.getAppId();
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(activity, model.getAppId());
        // Minimum WeChat app API level required for payment
        if (iwxapi.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
            PayReq req = new PayReq();
            req.appId = model.getAppId();
            req.partnerId = model.getPartnerId();
            req.prepayId = model.getPrepayId();
            req.nonceStr = model.getNonceStr();
            req.timeStamp = model.getTimeStamp();
            req.packageValue = model.getPackageValue();
            req.sign = model.getSign();
            // sendReq only hands the request to WeChat. The outcome comes back later through
            // WXPayEntryActivity, so a wait dialog is shown while that reply is pending.
            iwxapi.sendReq(req);

            DialogHelper.showWaitDialog(activity,
                    ResourceUtil.getStringRes(activity, ResourceIds.StringRes.waitOrderMsg));

        } else {
            // When the installed WeChat API level is too low, the user gets a toast and the
            // callback gets a failure with no message. The callback stored above is not cleared on
            // this path.
            Toast.makeText(activity, R.string.iswx_app_not_support, Toast.LENGTH_LONG).show();

            ChannelPayResult result = new ChannelPayResult();
            result.setSuccess(false);
            callback.call(result);
        }

    }

}
