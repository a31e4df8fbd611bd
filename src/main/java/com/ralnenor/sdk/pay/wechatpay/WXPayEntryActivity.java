/*
 * Receives WeChat's reply intent, turns a pay response into an in-app broadcast carrying its
 * errCode, and then closes itself. WechatpayService's receiver picks up that broadcast.
 */
package com.ralnenor.sdk.pay.wechatpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ralnenor.sdk.util.NeLog;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the appId that WechatpayService.pay stored, so the API is created with the same id
        // the request was sent with.
        api = WXAPIFactory.createWXAPI(this, WechatpayService.appId);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest reply delivered to an instance that is
        // already running.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        NeLog.d("com.ralnenor.sdk", "onResp, errCode = " + baseResp.errCode);
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent intent = new Intent();
            intent.setAction(WXPayEntryReceiver.ACTION_WEIXIN_PAY);
            // The broadcast is limited to this package. Responses of any other type are not
            // broadcast, but the activity still finishes.
            intent.setPackage(getPackageName());
            intent.putExtra("errCode", baseResp.errCode);
            sendBroadcast(intent);
        }
        finish();
    }
}
