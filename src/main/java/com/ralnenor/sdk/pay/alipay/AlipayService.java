/*
 * Pays through the Alipay SDK. An empty order string fails at once; otherwise payV2 runs on a new
 * thread, and its status is mapped to a ChannelPayResult that is handed to the callback. The
 * activity result hook returns nothing, and the constructor and the lifecycle hooks do nothing.
 */
package com.ralnenor.sdk.pay.alipay;

import pay.PayChannel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alipay.sdk.app.EnvUtils;
import com.alipay.sdk.app.PayTask;
import com.ralnenor.sdk.R;
import com.ralnenor.sdk.callback.Callable;
import com.ralnenor.sdk.model.ChannelPayResult;
import com.ralnenor.sdk.model.PayModel;
import com.ralnenor.sdk.util.DialogHelper;
import com.ralnenor.sdk.util.ResourceUtil;

import java.util.Map;

import sdk.constant.ResourceIds;

import result.PayResult;

public class AlipayService implements PayChannel {

    @Override
    public String onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Returning null means PayActivity sends no notice for this channel's activity results.
        return null;
    }


    public AlipayService(Context context) {

    }

    @Override
    public void pay(final Activity activity, final PayModel model, final Callable callback) {

        // Any wait dialog is dismissed before paying, including on the early failure path.
        DialogHelper.dismissWaitDialog();

        if (TextUtils.isEmpty(model.getOrderInfo())) {

            ChannelPayResult payResult = new ChannelPayResult();
            payResult.setSuccess(false);
            payResult.setMessage(ResourceUtil.getText(activity, R.string.pay_fail_msg));
            callback.call(payResult);
            return;
        }

        // The SDK is switched to its sandbox only when the flag is exactly 1; other values leave
        // the environment as it was.
        if (model.getSandbox() == 1) {
            EnvUtils.setEnv(EnvUtils.EnvEnum.SANDBOX);
        }


        // payV2 blocks until the payment ends, so it runs off the calling thread. The callback is
        // therefore called on this background thread, not on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(model.getOrderInfo(), true);
                PayResult payResult = new PayResult(result);
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                ChannelPayResult payWayResult = new ChannelPayResult();
                String msg;
                if (TextUtils.equals(resultStatus, "9000")) {
                    msg = ResourceUtil.getText(activity, R.string.pay_success_msg);
                    payWayResult.setSuccess(true);
                } else {
                    boolean isCancel = TextUtils.equals(resultStatus, "6001");
                    payWayResult.setSuccess(false);
                    if (isCancel) {
                        msg = ResourceUtil.getStringRes(activity, ResourceIds.StringRes.payCancelMsg);
                    } else {
                        // Any other status becomes the memo, a colon and then the status code.
                        msg = payResult.getMemo() + ":" + resultStatus;
                    }
                }
                payWayResult.setMessage(msg);
                callback.call(payWayResult);
            }
        }).start();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }

}
