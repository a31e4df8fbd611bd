/*
 * Default channel service: it keeps the host activity and callback passed to initSDK and routes
 * the game's calls to plugs, web pages, password and real-name flows, and device queries. Activity
 * lifecycle callbacks go on to PlugManager's singleton, and tool-plug calls look up a plug there
 * by name with the stored activity. Web pages go through openWebFromJson, which parses the JSON
 * into a WebUserModel and launches SdkWebActivity for a result. initSDK must run first because
 * most methods use the activity field; many account and payment methods have empty bodies here.
 */
package com.ralnenor.sdk.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralnenor.sdk.R;
import com.ralnenor.sdk.SdkConfigManager;
import com.ralnenor.sdk.activity.SdkWebActivity;
import com.ralnenor.sdk.callback.Callable;
import com.ralnenor.sdk.callback.IRalnenorCallback;
import com.ralnenor.sdk.js.WebJsObject;
import com.ralnenor.sdk.js.WebUserModel;
import com.ralnenor.sdk.plug.DeviceIP;
import com.ralnenor.sdk.plug.PlugManager;
import com.ralnenor.sdk.plug.PlugName;
import com.ralnenor.sdk.plug.base.HelperPlug;
import com.ralnenor.sdk.plug.base.MonitorPlug;
import com.ralnenor.sdk.plug.base.ToolPlug;
import com.ralnenor.sdk.util.NeLog;
import com.ralnenor.sdk.util.IpUtil;
import com.ralnenor.sdk.util.PermissionUtils;
import com.ralnenor.sdk.util.DeviceInfo;
import com.ralnenor.sdk.util.StringUtil;
import com.ralnenor.sdk.util.SdkProperties;
import com.ralnenor.sdk.util.ResourceUtil;

import app.account.PasswordAction;
import app.account.PasswordSetStatus;
import app.account.RealNameStatus;
import app.login.flow.RealNameLoginFlow;
import app.login.flow.SetPasswordFlow;
import com.ralnenor.sdk.channel.UserManager;
import com.ralnenor.sdk.channel.ralnenor.service.CommonHttpService;
import com.ralnenor.sdk.model.NewBaseModel;
import com.ralnenor.sdk.model.RealStatusResult;
import com.ralnenor.sdk.model.UserModel;
import sdk.constant.ApiCode;
import sdk.constant.SdkConstants;
import webview.WebViewType;

import java.util.HashMap;
import java.util.Map;

public class BaseService implements IChannelService {
	// 包名
	private static final String TAG = "com.ralnenor.sdk";

	/**
	 * Host activity from initSDK, used for toasts, flows, plug lookup and starting web pages; it
	 * is null before initSDK.
	 */
	public Activity activity;
	/**
	 * Game callback, set by initSDK and replaced by findPwd or modifyPwd when they receive a
	 * non-null one.
	 */
	public IRalnenorCallback callback;
	public String appId;
	public String appKey;
	public String channelName;
	public String appName;
	/**
	 * Guards getDeviceInfo, which returns an empty string while this is false; isInit reports its
	 * value.
	 */
	public boolean initialized = false;
	// CP传进来的QQ群号
	public String qqGroupKey = "";

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		NeLog.debug(TAG, "调用onActivityResult 接口");
		// Every result goes to PlugManager, including the one for request code 1 that
		// startWebActivity uses.
		PlugManager.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		NeLog.debug(TAG, "调用onConfigurationChanged 接口");
	}

	@Override
	public void onDestroy() {
		NeLog.debug(TAG, "调用onDestroy无参 接口");
		PlugManager.getInstance().onDestroy();
	}

	@Override
	public boolean onNewIntent(Intent intent) {
		NeLog.debug(TAG, "调用onNewIntent 接口");
		PlugManager.getInstance().onNewIntent(intent);
		// Always reports the intent as handled, whatever PlugManager does with it.
		return true;
	}

	@Override
	public void onPause() {
		NeLog.debug(TAG, "调用onPause无参 接口");
		PlugManager.getInstance().onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		NeLog.debug(TAG, "调用 onRequestPermissionsResult 接口");
		// Uses the stored activity, so permission results depend on initSDK having run.
		PermissionUtils.onRequestPermissionsResult(activity,requestCode, permissions, grantResults);
	}

	@Override
	public void onRestart() {
		NeLog.debug(TAG, "调用onRestart 接口");
	}

	@Override
	public void onResume() {
		NeLog.debug(TAG, "调用onResume无参 接口");
		PlugManager.getInstance().onResume();
	}

	@Override
	public void onStart() {
		NeLog.debug(TAG, "调用onStart无参 接口");
		PlugManager.getInstance().onStart();
	}

	@Override
	public void onStop() {
		NeLog.debug(TAG, "调用onStop 接口");
		PlugManager.getInstance().onStop();
	}

	@Override
	public void initSDK(Activity activity, IRalnenorCallback ralnenorCallback) {
		this.activity = activity;
		callback = ralnenorCallback;
		appId = SdkProperties.getString(SdkProperties.gameKey);
		appKey = SdkProperties.getString(SdkProperties.gameNameKey);
		channelName = SdkProperties.getString(SdkProperties.channelTypeKey);
		appName = SdkProperties.getString(SdkProperties.mediaKey);
		// The orientation property must be an integer string, or Integer.valueOf throws
		// NumberFormatException before any orientation is set.
		int screenOrientation = Integer.valueOf(SdkProperties.getString(SdkProperties.screenOrientationKey));

		// 2 locks sensor landscape and 1 sensor portrait; any other number leaves the activity's
		// orientation unchanged.
		if(2==screenOrientation) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} else if(1==screenOrientation){
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}
	}
	
	@Override
	public void accountCenter(IRalnenorCallback callback) {
	}

	public void helper(String gameName, String expassportId, String roleId, IRalnenorCallback callback) {
		NeLog.debug(TAG, "调用helper 接口");
	}

	@Override
	public void helper(final String role, final IRalnenorCallback callback) {
		// With no customer-service plug registered the player gets a toast instead; role and
		// callback are not passed to the plug.
		if(PlugManager.getInstance().isPlugSupport("QiyuHelper")) {
			PlugManager.getInstance().getToolPlug("QiyuHelper", activity).start(activity,null, null);
		}else {
			showShortMessage("暂未接入客服");
		}
	}

	@Override
	public void findPwd(IRalnenorCallback callback) {
		// A null callback keeps the one already stored.
		if (callback != null) {
			this.callback = callback;
		}
		// No user is passed, so the flow runs as password recovery.
		new SetPasswordFlow(activity, null, PasswordAction.FIND_PWD).start();
	}


	@Override
	public String getPropertiesValue(String key) {
		String value = SdkProperties.getString(key);
		// An empty value falls back to the channel type, so an unknown key returns the channel
		// type rather than an empty string.
		if (StringUtil.isAnyEmpty(value)) {
			value = SdkProperties.getString(SdkProperties.channelTypeKey);
		}
		return value;
	}

	@Override
	public String getDeviceIP() {
		DeviceIP deviceIP = PlugManager.getInstance().deviceIP;
		// Synchronous: returns whatever DeviceIP already holds; the callback variant below fetches
		// through IpUtil.
		return deviceIP.getDeviceIp();
	}

	@Override
	public void getDeviceIP(Callable<String> callback) {
		IpUtil.fetchDeviceIp(callback);
	}

	@Override
	public String getDeviceInfo(){
		NeLog.debug(TAG, "调用getDeviceInfo 接口");
		// Delegates with the flag "0".
		return getDeviceInfo("0");
	}

	@Override
	public String getDeviceInfo(String deviceInfoFlag) {
		NeLog.debug(TAG, "调用getDeviceInfo 带参接口");

		// Until initialized is true, callers get an empty string instead of JSON.
		if(!initialized) {
			NeLog.debug(TAG, "因用户隐私政策,请在收到sdk初始化完成回调后再调用getDeviceInfo接口");
			return "";
		}

		// Nine keys go into the map and Gson writes it as one JSON object, for example {"mac":...,
		// "imei":..., "brand":...}.
		Map<String, String> map = new HashMap<>();

		String imei = DeviceInfo.getImei(activity);
		String serialno = DeviceInfo.getSerial();
		String mac = DeviceInfo.getBestMacAddress(activity);
		String androidId = DeviceInfo.getAndroidId(activity);
		String oaid = SdkConfigManager.getInstance().getOaid();
		String osVer = DeviceInfo.getOsVersion();
		String terminInfo = DeviceInfo.getModel();

		map.put("mac", mac);
		map.put("imei", imei);
		map.put("serialno", serialno);
		map.put("androidId", androidId);
		map.put("oaid", oaid);
		map.put("osVer", osVer);
		map.put("terminInfo", terminInfo);
		// The IP comes from the synchronous lookup, so it is whatever PlugManager's DeviceIP holds
		// at this moment.
		map.put("deviceIp", getDeviceIP());
		map.put("brand", DeviceInfo.getManufacturer());

		Gson gson = new Gson();
        return gson.toJson(map);
	}

	@Override
	public void getPayOrderStatus(String cpOrderId, Callable<String> callback) {
	}

	@Override
	public void realNameAuth(final Callable callback) {
		NeLog.debug(TAG, "调用realNameAuth 接口");
		// The callback gets the server's answer: the status when verified already or on an error,
		// else the answer to the verification sent from the real-name dialog; null with no user.
		final UserModel user = UserManager.getInstance().getLoginUser();
		// The callback must be non-null, because it is invoked without a check on every path.
		if (user == null) {
			callback.call(null);
			return;
		}
		CommonHttpService.checkRealNameStatus(activity, user.getUid(), user.getToken(), new Callable<NewBaseModel<RealStatusResult>>() {
			@Override
			public void call(NewBaseModel<RealStatusResult> model) {
				if (ApiCode.SUCCESS.getCode() == model.getCode() && model.getData().getRealNameAuth() != RealNameStatus.DONE.getCode()) {
					RealNameLoginFlow flow = new RealNameLoginFlow(activity, user);
					// The flow gets the same callback, so the verification result reaches the
					// caller through it.
					flow.resultCallback = callback;
					flow.start();
				} else {
					callback.call(model);
				}
			}
		});
	}

	@Override
	public boolean isInit() {
		return initialized;
	}
	
	@Override
	public void login(IRalnenorCallback callback) {
	}

	
	@Override
	public void loginNotify(String token) {
	}
	
	@Override
	public void modifyPwd(IRalnenorCallback callback) {
		// A null callback keeps the stored one.
		if (callback != null) {
			this.callback = callback;
		}
		// The account centre's rule: modify a set password, else set one; with no user, find it.
		UserModel user = UserManager.getInstance().getLoginUser();
		new SetPasswordFlow(activity, user, user == null ? PasswordAction.FIND_PWD
				: user.getIsSetPwd() == PasswordSetStatus.DONE.getCode() ? PasswordAction.MODIFY_PWD : PasswordAction.SET_PWD).start();
	}
	
	@Override
	public void pay(String payParams, IRalnenorCallback callback) {
	}
	
	@Override
	public boolean logout(IRalnenorCallback callback) {
		return true;
	}
	
	@Override
	public boolean quit(IRalnenorCallback callback) {
		return true;
	}


	@Override
	public void register(IRalnenorCallback callback) {
	}

	@Override
	public void switchAccount(IRalnenorCallback callback) {
	}

	@Override
	public boolean isSupportJoinQQGroup() {
		return !TextUtils.isEmpty(qqGroupKey);
	}

	@Override
	public boolean joinQQGroup() {
		// With no key there is no attempt: it returns false without a toast.
		if(TextUtils.isEmpty(qqGroupKey)) {
			return false;
		}

		Intent intent = new Intent();
		// The key is appended as is to the end of a fixed deep link.
		intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D"+qqGroupKey));
		try {
			activity.startActivity(intent);
			return true;
		} catch (Exception e) {
			Toast.makeText(activity, R.string.isqq_app_not_installed, Toast.LENGTH_LONG).show();
			return false;
		}
	}

	@Override
	public void setJoinQQGroupKey(String key) {
		qqGroupKey = key;
	}

	@Override
	public void showWebView(String wvJson) {
		NeLog.debug(TAG, "调用showWebView 接口-->>" + wvJson);

		// Uses the CUSTOM layout; showSimpleWebView differs only in passing SIMPLE.
		openWebFromJson(wvJson, WebViewType.CUSTOM);
	}

	@Override
	public void showSimpleWebView(String wvJson) {
		NeLog.debug(TAG, "调用showSimpleWebView 接口-->>" + wvJson);

		openWebFromJson(wvJson, WebViewType.SIMPLE);
	}

	@Override
	public void openExternalBrowser(Context context,String url) {

		Uri uri = Uri.parse(url);
		// There is no catch here: if no app can view the URI, startActivity's exception reaches
		// the caller.
		context.startActivity(new Intent(Intent.ACTION_VIEW, uri));//启动外部浏览器

	}

	public final void openWebFromJson(String wvJson, WebViewType layout){
		// Null or empty JSON shows a toast and opens nothing.
		if(StringUtil.isAnyEmpty(wvJson)) {
			showShortMessage(ResourceUtil.getStringRes(activity,"param_is_empty"));
		} else {
			// Bad JSON or a null result from Gson is caught: no page opens, and the player is told
			// the data is malformed.
			try {
				Gson gson = new Gson();
				// The model supplies the URL, orientation and layout type, and its own string form
				// is passed as the page's user info, with WebJsObject's class name as the bridge
				// object.
				WebUserModel info = gson.fromJson(wvJson, WebUserModel.class);
				//WebJsObject信息交互类
				startWebActivity(WebJsObject.class.getName(), info.getUrl(), info.objToStr(), layout, info.getScreenOrientation(), info.getLayoutType());
			} catch (Exception e) {
				e.printStackTrace();
				showShortMessage(ResourceUtil.getStringRes(activity,"data_format_msg"));
			}
		}
	}

	@Override
	public void showPrivacyCollection() {
	}

	@Override
	public void showThirdpartyCollection() {
	}

	@Override
	public void showHelpPage() {
		// The config's helpUrl when it names one, else the built-in help-centre address.
		String helpUrl = SdkConfigManager.getInstance().helpUrl;
		Map<String, String> map = new HashMap<>();
		// For example, an empty helpUrl gives {"url": HELP_URL}, which then goes through the same
		// JSON path as any simple page.
		map.put("url", TextUtils.isEmpty(helpUrl) ? SdkConstants.HELP_URL : helpUrl);
		showSimpleWebView(new Gson().toJson(map));
	}

	@Override
	public void showPrivacy() {
	}

	@Override
	public void showLicense() {
	}

	private void showShortMessage(String message){
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}

	public void startWebActivity(String objectName, String url, String userInfo, WebViewType layout, String layoutType) {
		// Passes an empty screen orientation, so the page gets "" for that key.
		startWebActivity(objectName, url, userInfo, layout, "", layoutType);
	}

	public void startWebActivity(String objectName, String url, String userInfo, WebViewType layout, String screenOrientation, String layoutType) {

		// Every value goes in as a string, the layout as its numeric code; SdkWebActivity receives
		// these six keys.
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		bundle.putString("objectName", objectName);
		bundle.putString("userInfo", userInfo);
		bundle.putString("layout", String.valueOf(layout.getCode()));
		bundle.putString("layoutType", layoutType);
		bundle.putString("screenOrientation", screenOrientation);

		Intent intent = new Intent();
		intent.setClass(activity, SdkWebActivity.class);
		intent.putExtras(bundle);
		// Request code 1; the result comes back through onActivityResult, which hands it to
		// PlugManager.
		activity.startActivityForResult(intent, 1);
	}

	@Override
	public void destroy() {
		NeLog.debug(TAG, "调用destroy无参 接口");
	}

	public void start(String name, Callable<Object> callback) {
		// A null extra is passed to the plug.
		start(name, callback, null);
	}

	@Override
	public void start(String name, Callable callback, String param) {
		// Any exception from lookup or start is printed and swallowed, so the caller gets no
		// error.
		try {
			ToolPlug plug = PlugManager.getInstance().getToolPlug(name, activity);
			if(null != plug) {
				plug.start(activity, callback, param);
			} else {
				// An unknown plug name only logs, and only when a callback was given; the callback
				// itself is not called.
				if(null != callback) {
					NeLog.debug(TAG, "没有找到对应功能:" + name);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void close(String name) {
		ToolPlug plug = PlugManager.getInstance().getToolPlug(name, activity);
		// Closing an unknown plug does nothing.
		if(null != plug) {
			plug.close();
		}
	}

	@Override
	public void addHelperUnreadCountChangeListener(Callable<Integer> onUnreadCountChangeFunc) {
		// Nothing happens when the plug is not supported; the cast assumes the plug registered
		// under that name is a HelperPlug.
		if(PlugManager.getInstance().isPlugSupport(PlugName.QIYU_HELPER.getName())) {
			((HelperPlug)PlugManager.getInstance().getToolPlug(PlugName.QIYU_HELPER.getName(), activity)).addUnreadCountChangeListener(onUnreadCountChangeFunc);
		}
	}

	@Override
	public void removeHelperUnreadCountChangeListener() {
		if(PlugManager.getInstance().isPlugSupport(PlugName.QIYU_HELPER.getName())) {
			((HelperPlug)PlugManager.getInstance().getToolPlug(PlugName.QIYU_HELPER.getName(), activity)).removeUnreadCountChangeListener();
		}
	}

	@Override
	public int getHelperUnreadCount() {
		// Stays 0 when the customer-service plug is not supported.
		int unreadCount = 0;
		if(PlugManager.getInstance().isPlugSupport(PlugName.QIYU_HELPER.getName())) {
			unreadCount = ((HelperPlug)PlugManager.getInstance().getToolPlug(PlugName.QIYU_HELPER.getName(), activity)).getUnreadCount();
		}

		return unreadCount;
	}

	@Override
	public void eventReport(String plugName, String key , String value) {
		NeLog.d(TAG, "=========>eventReport:" + plugName + ",key=" + key + ",value=" + value);
		// An empty name broadcasts to every registered monitor plug, skipping null entries; for
		// example, plugName "" with two plugs reports the pair twice, once to each.
		if(StringUtil.isAnyEmpty(plugName)) {
			Map<String, MonitorPlug> maps = PlugManager.getInstance().getMonitorPlugs();
			for(Map.Entry<String, MonitorPlug> entry : maps.entrySet()) {
				MonitorPlug monitorPlug = entry.getValue();
				if(null != monitorPlug) {
					monitorPlug.eventReport(key, value);
				}
			}
		} else {
			MonitorPlug monitorPlug = PlugManager.getInstance().getMonitorPlug(plugName);
			// An unknown name finds no plug, and the event is dropped.
			if(null != monitorPlug) {
				monitorPlug.eventReport(key, value);
			}
		}
	}
}
