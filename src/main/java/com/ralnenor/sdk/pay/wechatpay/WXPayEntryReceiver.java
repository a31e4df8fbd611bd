/*
 * Turns the errCode broadcast from WXPayEntryActivity into a ChannelPayResult. It passes that
 * result to the callback stored in the WechatpayService it was built with. 0 maps to success, -2
 * to a cancel, and any other code to a failure with the code appended.
 */
package com.ralnenor.sdk.pay.wechatpay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralnenor.sdk.R;
import com.ralnenor.sdk.model.ChannelPayResult;
import com.ralnenor.sdk.util.ResourceUtil;

import sdk.constant.ResourceIds;

public class WXPayEntryReceiver extends BroadcastReceiver {

    public static final String ACTION_WEIXIN_PAY = "Action_Weixin_Pay";

    /**
     * The service whose callback field this receiver reads and then clears.
     */
    public WechatpayService service;

    public WXPayEntryReceiver(WechatpayService service) {
        this.service = service;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(ACTION_WEIXIN_PAY)) {
            // A missing errCode extra reads as 0 and is reported as success.
            int errCode = intent.getIntExtra("errCode", 0);
            ChannelPayResult result = new ChannelPayResult();
            String message;
            if (errCode == 0) {
                result.setSuccess(true);
                message = ResourceUtil.getText(context, R.string.pay_success_msg);
            } else {
                result.setSuccess(false);
                // -2 means the user cancelled the payment
                if (errCode == -2) {
                    message = ResourceUtil.getStringRes(context, ResourceIds.StringRes.payCancelMsg);
                } else {
                    // For example, errCode -1 gives the failure text followed by ":-1".
                    message = ResourceUtil.getText(context, R.string.pay_fail_msg) + ":" + errCode;
                }

            }
            result.setMessage(message);

            // Nothing is sent if no payment stored a callback. The reply is the payment's last
            // word, so the callback is cleared and later resumes report nothing.
            if (service.callback != null) {
                service.callback.call(result);
                service.callback = null;
            }
        }
    }
}
