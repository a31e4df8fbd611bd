/*
 * Payment channel that opens Wechatpayh5Activity for a WeChat H5 order and turns its return into a
 * message. pay records the order numbers and callback, then starts the screen with request code 8.
 * The host later calls onActivityResult, which picks either a success text or the wait-for-result
 * string.
 */
package com.ralnenor.sdk.pay.wechatpayh5;

import pay.PayChannel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ralnenor.sdk.SdkConfigManager;
import com.ralnenor.sdk.callback.Callable;
import sdk.constant.ResourceIds;
import com.ralnenor.sdk.model.PayModel;
import com.ralnenor.sdk.util.DialogHelper;
import com.ralnenor.sdk.util.ResourceUtil;

public class Wechatpayh5Service implements PayChannel {
	
	public Callable callback;
	public String ralnenorNo;
	public String channelNo;

	/**
	 * The context is not kept; the fields fill in only when pay runs.
	 */
	public Wechatpayh5Service(Context context) {
		super();
	}

	public final boolean checkPayResult(String ralnenorNo, String channelNo, String payResult, int requestCode) {
		
		return false;
	}
	
	@Override
	public String onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		// String.valueOf turns a missing payResult entry into the text "null" rather than
		// throwing.
		String payResult = String.valueOf(SdkConfigManager.getInstance().getPlugConfig("wechatpayh5").get("payResult"));
		// The page itself gives no outcome. Unless checkPayResult confirms the payment, the player is
		// told to wait for the result; PayActivity shows either through the pay result dialog.
		if (checkPayResult(ralnenorNo, channelNo, payResult, requestCode)) {
			return "success";
		}
		return ResourceUtil.getStringRes(activity, ResourceIds.StringRes.waitPayResultMsg);
	}
	
	@Override
	public void onDestroy() {
	}

	@Override
	public void pay(Activity activity, PayModel payModel, Callable callback) {
		// The wait dialog is dismissed before the null check, so it closes even when no screen can
		// be started.
		DialogHelper.dismissWaitDialog();
		
		if (activity == null) {
			return;
		}
		this.callback = callback;
		this.channelNo = payModel.getChannelNo();
		this.ralnenorNo = payModel.getRalnenorNo();
		
		Intent intent = new Intent(activity, Wechatpayh5Activity.class);
		// The Referer is the pay server the order came from.
		intent.putExtra("referer", SdkConfigManager.getInstance().getPayUrl());
	    intent.putExtra("ralnenorNo", payModel.getRalnenorNo());
	    intent.putExtra("channelNo", payModel.getChannelNo());
		intent.putExtra("webUrl", payModel.getMwebUrl());
		activity.startActivityForResult(intent, 8);
		
	}

	@Override
	public void onResume() {
		
	}
	

}
