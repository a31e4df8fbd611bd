/*
 * Builds the parameter maps for the SDK's login, verification-code, password, real-name,
 * session-check and pay-order calls, and sends each one through sendRequest or
 * sendRequestWithType. Both dispatchers can show a loading dialog, run SignUtil.sign on the
 * finished map and post it as JSON asynchronously. They then hand the callback a NewBaseModel:
 * either the parsed reply, or a synthesized model with NET_FAILED for an empty reply or
 * DATA_FAILED when parsing fails. Login and session endpoints use the login base URL, password and
 * real-name endpoints the account base URL, and orders the pay base URL, each joined with the path
 * getUrlApi returns for a LoginAction.
 */
package com.ralnenor.sdk.channel.ralnenor.service;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralnenor.sdk.R;
import com.ralnenor.sdk.SdkConfigManager;
import com.ralnenor.sdk.callback.Callable;
import com.ralnenor.sdk.model.NewBaseModel;
import com.ralnenor.sdk.model.PayModel;
import com.ralnenor.sdk.model.RealStatusResult;
import com.ralnenor.sdk.model.UserModel;
import com.ralnenor.sdk.util.CryptoUtil;
import com.ralnenor.sdk.util.DateUtil;
import com.ralnenor.sdk.util.HttpRequestHelper;
import com.ralnenor.sdk.util.JsonUtil;
import com.ralnenor.sdk.util.DialogHelper;
import com.ralnenor.sdk.util.ResourceUtil;
import com.ralnenor.sdk.util.SdkProperties;
import com.ralnenor.sdk.util.SignUtil;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import sdk.constant.ApiCode;
import sdk.constant.ClientType;
import sdk.constant.LoginAction;
import sdk.constant.LoginPageType;

public class CommonHttpService {
	
	/**
	 * Logs in with a phone and SMS code. It shares the LOGIN endpoint with loginByPhonePassword
	 * and differs only in sending verificationCode instead of password; the reply is parsed into
	 * NewBaseModel<UserModel>, with the loading dialog shown.
	 */
	public static void loginByPhoneCode(final Activity activity, String phone, String code, final Callable callable) {
		Date time = new Date();
		DateUtil.logTime(time);
		String gameId = SdkProperties.getString(SdkProperties.gameKey);
		String channelNo = SdkProperties.getString(SdkProperties.channelTypeKey);

		Map<String, String> param = new HashMap<String, String>();
		param.put("phone", phone);
		param.put("verificationCode", code);

		param.put("game", gameId);
		param.put("channelNo", channelNo);
		param.put("os", ClientType.ANDROID.getValue());
		param.put("media", SdkProperties.getString(SdkProperties.mediaKey));

		sendRequestWithType(activity, param, true, new TypeToken<NewBaseModel<UserModel>>() {}.getType(), callable,
				SdkConfigManager.getInstance().getLoginUrl() +
						SdkConfigManager.getInstance().getUrlApi(LoginAction.LOGIN));
	}

	/**
	 * psw is put into the map as received, under the password key, and goes to the same LOGIN
	 * endpoint as the code login.
	 */
	public static void loginByPhonePassword(final Activity activity, String phone, String psw, final Callable callable) {
		Date time = new Date();
		DateUtil.logTime(time);
		String gameId = SdkProperties.getString(SdkProperties.gameKey);
		String channelNo = SdkProperties.getString(SdkProperties.channelTypeKey);
		Map<String, String> param = new HashMap<String, String>();
		param.put("phone", phone);
		param.put("password", psw);

		param.put("game", gameId);
		param.put("channelNo", channelNo);
		param.put("os", ClientType.ANDROID.getValue());
		param.put("media", SdkProperties.getString(SdkProperties.mediaKey));

		sendRequestWithType(activity, param, true, new TypeToken<NewBaseModel<UserModel>>() {}.getType(), callable,
				SdkConfigManager.getInstance().getLoginUrl() +
						SdkConfigManager.getInstance().getUrlApi(LoginAction.LOGIN));
	}

	/**
	 * Links a phone to a third-party login: thirdToken travels as data and thirdLoginType as type,
	 * alongside the phone, the SMS code and the usual game, channel, os and media fields.
	 */
	public static void bindPhoneLogin(final Activity activity, String phone, String code, String thirdToken, String thirdLoginType, final Callable callable) {
		Date time = new Date();
		DateUtil.logTime(time);
		String gameId = SdkProperties.getString(SdkProperties.gameKey);
		String channelNo = SdkProperties.getString(SdkProperties.channelTypeKey);

		Map<String, String> param = new HashMap<String, String>();
		param.put("phone", phone);
		param.put("verificationCode", code);
		param.put("game", gameId);
		param.put("channelNo", channelNo);
		param.put("data", thirdToken);
		param.put("type", thirdLoginType);
		param.put("os", ClientType.ANDROID.getValue());
		param.put("media", SdkProperties.getString(SdkProperties.mediaKey));

		sendRequestWithType(activity, param, true, new TypeToken<NewBaseModel<UserModel>>() {}.getType(), callable,
				SdkConfigManager.getInstance().getLoginUrl() +
						SdkConfigManager.getInstance().getUrlApi(LoginAction.BIND_PHONE_LOGIN));
	}

	/**
	 * Unlike the login calls, it sends no channel, os or media fields. It uses an Object map so
	 * that time goes as a number of epoch milliseconds, and the caller decides whether the loading
	 * dialog appears; the reply's data is a String.
	 */
	public static void sendCode(final Activity activity,String phone, LoginPageType loginPageType,
								boolean showLoading, final Callable actionBack) {
		Date time = new Date();
		
		String gameId = SdkProperties.getString(SdkProperties.gameKey);
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("game", gameId);
		param.put("phone", phone);
		param.put("type", loginPageType.code);
		param.put("time", time.getTime());

		sendRequestWithType(activity, param, showLoading, new TypeToken<NewBaseModel<String>>() {}.getType(), actionBack,
				SdkConfigManager.getInstance().getLoginUrl() +
						SdkConfigManager.getInstance().getUrlApi(LoginAction.SEND_CODE));
	}

	/**
	 * Goes through sendRequest, so the reply is read as a raw NewBaseModel whose data is not bound
	 * to a specific model class.
	 */
	public static void realNameAuth(final Activity activity, String uid, String name, String card, String token,
                                           final Callable<NewBaseModel> callback) {

		String gameId = SdkProperties.getString(SdkProperties.gameKey);

		Map<String, String> param = new HashMap<String, String>();
		param.put("uid", uid);
		param.put("name", name);
		param.put("card", card);
		param.put("token", token);

		param.put("game", gameId);

		sendRequest(activity, param, true, callback,
				SdkConfigManager.getInstance().getAccountUrl() +
						SdkConfigManager.getInstance().getUrlApi(LoginAction.REAL_NAME));
	}

	public static void setPwd(final Activity activity, String uid, String psw, String token,
							  final Callable<NewBaseModel> callback) {

		String gameId = SdkProperties.getString(SdkProperties.gameKey);
		// The password is encrypted, with the same key the SDK uses for its cached credentials,
		// before it enters the map.
		psw = CryptoUtil.encrypt(psw, "YOUR_ENCRYPT_KEY");

		Map<String, String> param = new HashMap<String, String>();
		param.put("uid", uid);
		param.put("password", psw);
		param.put("token", token);
		param.put("game", gameId);

		sendRequest(activity, param, true, callback,
				SdkConfigManager.getInstance().getAccountUrl() +
						SdkConfigManager.getInstance().getUrlApi(LoginAction.SET_PWD));
	}

	public static void setPwdByPhone(final Activity activity, String psw, String phone, String code,
							  final Callable<NewBaseModel> callback) {

		String gameId = SdkProperties.getString(SdkProperties.gameKey);
		psw = CryptoUtil.encrypt(psw, "YOUR_ENCRYPT_KEY");

		Map<String, String> param = new HashMap<String, String>();
		param.put("phone", phone);
		param.put("verificationCode", code);
		param.put("password", psw);
		// The same encrypted value fills both password and confirmPassword, so the two fields
		// always match.
		param.put("confirmPassword", psw);
		param.put("game", gameId);

		sendRequest(activity, param, true, callback,
				SdkConfigManager.getInstance().getAccountUrl() +
						SdkConfigManager.getInstance().getUrlApi(LoginAction.SET_PWD_PHONE));
	}

	/**
	 * Checks a session against the login base URL with uid and token; the reply is parsed as
	 * NewBaseModel<UserModel>.
	 */
	public static void checkLogin(Activity context, String uid, String token, final Callable actionBack) {
		Map<String, String> param = new HashMap<String, String>();

		String gameId = SdkProperties.getString(SdkProperties.gameKey);

		param.put("game", gameId);
		param.put("uid", uid);
		param.put("token", token);

		sendRequestWithType(context, param, true, new TypeToken<NewBaseModel<UserModel>>() {}.getType(), actionBack,
				SdkConfigManager.getInstance().getLoginUrl() +
						SdkConfigManager.getInstance().getUrlApi(LoginAction.CHECK_LOGIN));
	}


	//获取实名认证状态接口
	public static void checkRealNameStatus(Activity context, String uid, String token, final Callable<NewBaseModel<RealStatusResult>> actionBack) {

		String gameId = SdkProperties.getString(SdkProperties.gameKey);
		Map<String, String> param = new HashMap<String, String>();
		param.put("uid", uid);
		param.put("token", token);
		param.put("game", gameId);

		// The anonymous TypeToken subclass keeps the generic argument, so Gson builds
		// RealStatusResult objects for data instead of generic maps.
		TypeToken<NewBaseModel<RealStatusResult>> typeToken = new TypeToken<NewBaseModel<RealStatusResult>>() {};

		sendRequestWithType(context, param, true, typeToken.getType(), actionBack,
				SdkConfigManager.getInstance().getAccountUrl() +
						SdkConfigManager.getInstance().getUrlApi(LoginAction.REAL_NAME_STATUS));
	}


	public static void sendRequest(final Activity activity, Map param, boolean showLoadingDialog,
								   final Callable<NewBaseModel> actionBack, String url) {
		// The loading dialog opens before the request and is closed first thing in the response
		// callback, before any parsing.
		if (showLoadingDialog) {
			DialogHelper.showMessageDialog(activity);
		}

		// SignUtil.sign runs on the complete map just before posting and its return value is not
		// used, so every parameter must already be in the map at this point.
		SignUtil.sign(param);
		HttpRequestHelper.postJsonAsync(url, param, new Callable<String>() {
			@SuppressWarnings("unchecked")
			@Override
			public void call(final String result) {
				if (showLoadingDialog) {
					DialogHelper.dismissDialogs();
				}

				NewBaseModel resultModel = null;
				// An empty response becomes a synthesized NET_FAILED model with the localized
				// network message, so together with the branch below the callback always receives
				// a non-null model.
				if (TextUtils.isEmpty(result)) {
					resultModel = new NewBaseModel<>();
					resultModel.setCode(ApiCode.NET_FAILED.getCode());
					resultModel.setMessage(ResourceUtil.getText(activity, R.string.network_abnormal_msg));
				} else {
					try {
						// Parsing into the raw NewBaseModel class leaves data untyped. A null
						// result is turned into an exception so that it lands in the same
						// DATA_FAILED branch as malformed JSON.
						resultModel = JsonUtil.getInstance().fromJson(result, NewBaseModel.class);
						if (resultModel == null) {
							throw new IllegalStateException("unreadable answer: " + result);
						}
					} catch (Exception e) {
						resultModel = new NewBaseModel<>();
						resultModel.setCode(ApiCode.DATA_FAILED.getCode());
						resultModel.setMessage(ResourceUtil.getText(activity, R.string.data_format_msg));
					}
				}
				actionBack.call(resultModel);
			}
		});
	}

	/**
	 * Follows the same flow as sendRequest, but Gson parses with the supplied type, so callers
	 * receive a NewBaseModel whose data is already their model class, such as UserModel for the
	 * logins.
	 */
	public static void sendRequestWithType(final Activity activity, Map param, boolean showLoadingDialog,
										   final Type type, final Callable actionBack, String url) {
		if (showLoadingDialog) {
			DialogHelper.showMessageDialog(activity);
		}

		SignUtil.sign(param);
		HttpRequestHelper.postJsonAsync(url, param, new Callable<String>() {
			@SuppressWarnings("unchecked")
			@Override
			public void call(final String result) {
				if (showLoadingDialog) {
					DialogHelper.dismissDialogs();
				}

				NewBaseModel resultModel = null;
				if (TextUtils.isEmpty(result)) {
					resultModel = new NewBaseModel<>();
					resultModel.setCode(ApiCode.NET_FAILED.getCode());
					resultModel.setMessage(ResourceUtil.getText(activity, R.string.network_abnormal_msg));

					actionBack.call(resultModel);
				} else {
					try {
						Gson gson = new Gson();
						// An exception from Gson here is caught below and replaced by a
						// DATA_FAILED model carrying the localized data-format message.
						resultModel = gson.fromJson(result, type);

						actionBack.call(resultModel);
					} catch (Exception e) {
						e.printStackTrace();
						resultModel = new NewBaseModel<>();
						resultModel.setCode(ApiCode.DATA_FAILED.getCode());
						resultModel.setMessage(ResourceUtil.getText(activity, R.string.data_format_msg));

						actionBack.call(resultModel);
					}
				}
			}
		});
	}

	/**
	 * The caller builds the order map and it is passed unchanged to sendRequestWithType, which
	 * signs it; no loading dialog is shown.
	 */
	public static void createPayOrder(Activity activity, Map param, final Callable<NewBaseModel<PayModel>> actionBack){
		Type type = new TypeToken<NewBaseModel<PayModel>>(){}.getType();
		String url = SdkConfigManager.getInstance().getPayUrl() +
				SdkConfigManager.getInstance().getUrlApi(LoginAction.PAY_ODER);
		sendRequestWithType(activity, param, false, type, actionBack, url);
	}
}
