/*
 * Login plugin backed by the m3839 Hykb SDK. init reads gameId and the api path from the HykbLogin
 * plug config and starts the SDK with the context cast to Activity. login stores the caller's
 * callback and, if the SDK is ready, sets this object as user listener and opens the SDK login.
 * onLoginSucceed sends the signed Hykb token and uid to the login server at loginUrl plus the api
 * path. The reply, or a failure, reaches the same stored callback, which onLoginFailed also uses.
 */
package com.ralnenor.sdk.plug;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.m3839.sdk.login.bean.HykbUser;
import com.m3839.sdk.login.listener.HykbUserListener;
import com.m3839.sdk.login.listener.HykbV2InitListener;
import com.ralnenor.sdk.R;
import com.ralnenor.sdk.SdkConfigManager;
import com.ralnenor.sdk.callback.Callable;
import sdk.constant.ApiCode;
import sdk.constant.ClientType;
import sdk.constant.ResourceIds;
import sdk.constant.ResultCode;
import sdk.constant.ThirdPartyChannel;
import com.ralnenor.sdk.model.NewBaseModel;
import com.ralnenor.sdk.model.UserModel;
import com.ralnenor.sdk.plug.base.LoginPlug;
import com.ralnenor.sdk.util.NeLog;
import com.ralnenor.sdk.util.SignUtil;
import com.ralnenor.sdk.util.HttpRequestHelper;
import com.ralnenor.sdk.util.DialogHelper;
import com.ralnenor.sdk.util.SdkProperties;
import com.ralnenor.sdk.util.ResourceUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HykbLogin extends LoginPlug implements HykbUserListener {

	public static final String TAG = "HykbLogin";

	public String apiPath;
	public Context context;
	public Callable<NewBaseModel<UserModel>> loginCallback;

	/**
	 * Config keys looked up in the HykbLogin plug config map; getName gives the key text.
	 */
	public enum Config {
		GAME_ID("gameId"), API("api");

		public String label;

		private Config(String label) {
			this.label = label;
		}

		public String getName() {
			return this.label;
		}

		public static Config[] getAll() {
			return new Config[] { GAME_ID, API };
		}
	}

	@Override
	public void init(Context context) {
		this.context = context;
		Map<String, Object> config = SdkConfigManager.getInstance().getPlugConfig("HykbLogin");
		// A missing key turns into the text "null" through String.valueOf, and that text is used
		// as is.
		String gameId = String.valueOf(config.get(Config.GAME_ID.getName()));
		apiPath = String.valueOf(config.get(Config.API.getName()));
		com.m3839.sdk.login.HykbLogin.init((Activity) this.context, gameId, 0,  new HykbV2InitListener() {
			@Override
			public void onSucceed() {
				NeLog.i("com.ralnenor.sdk", "onInitClick onInitSuccess");
			}

			@Override
			public void onFailed(int code, String msg) {
				NeLog.i("com.ralnenor.sdk", "onInitClick onInitError code:" + code +",message:" + msg);
			}
		});
	}

	@Override
	public void login(Context context, Callable<NewBaseModel<UserModel>> callback, String extra) {
		// If the SDK is not initialised, the callback hears a failure at once.
		boolean isInitOk = com.m3839.sdk.login.HykbLogin.isInitOk();
		// The callback is kept before the branch; listener events from a later SDK login go to the
		// most recent caller.
		this.loginCallback = callback;
		if (isInitOk) {
			com.m3839.sdk.login.HykbLogin.setUserListener(this);
			com.m3839.sdk.login.HykbLogin.login((Activity) this.context); 
		} else {
			NewBaseModel<UserModel> failed = new NewBaseModel<>();
			failed.setCode(ResultCode.FAILED.getCode());
			failed.setMessage(ResourceUtil.getStringRes(this.context, ResourceIds.StringRes.loginFailMsg));
			callback.call(failed);
		}
		
	}

	@Override
	public void logout() {
		boolean isInitOk = com.m3839.sdk.login.HykbLogin.isInitOk();
		if(isInitOk) {
			com.m3839.sdk.login.HykbLogin.logout((Activity)this.context);
		}
	}

	@Override
	public void onLoginFailed(int code, String message) {
		// A cancelled or failed login reaches loginCallback as a failure with the SDK's message.
		NewBaseModel<UserModel> failed = new NewBaseModel<>();
		failed.setCode(ResultCode.FAILED.getCode());
		failed.setMessage(message);
		loginCallback.call(failed);
		NeLog.d("com.ralnenor.sdk", "HykbLogin Failed authorization cancelled");
	}

	@Override
	public void onLoginSucceed(HykbUser user) {
		// The message dialog stays up until the server reply arrives; dismissDialogs at the top of
		// the reply callback closes it on every path.
		DialogHelper.showMessageDialog((Activity) this.context);
		final Map<String, Object> params = new HashMap<>();
		JSONObject data = new JSONObject();
		// A failure while filling the JSON is ignored; the request still goes out with whatever
		// fields were set.
		try {
			data.put("access_token", user.getAccessToken());
			data.put("uid", user.getUserId());
		} catch (Exception e) {
		}
		// The token and uid travel as one JSON string under data, for example
		// {"access_token":"t","uid":"42"}; the same string is reused as the third-party token when
		// binding is needed.
		params.put("data", data.toString());
		params.put("type", ThirdPartyChannel.HYKB.getChannelName());
		params.put("game", SdkProperties.getString(SdkProperties.gameKey));
		params.put("channelNo", SdkProperties.getString(SdkProperties.channelTypeKey));
		params.put("os", ClientType.ANDROID.getValue());
		params.put("media", SdkProperties.getString(SdkProperties.mediaKey));
		String url = SdkConfigManager.getInstance().getLoginUrl() + apiPath;
		Type type = new TypeToken<NewBaseModel<UserModel>>() {
		}.getType();
		// Signing comes after every parameter is in the map, so all of them reach the signer.
		SignUtil.sign(params);
		
		HttpRequestHelper.postJsonAsync(url, params, new Callable<String>() {

			@Override
			public void call(String response) {
				DialogHelper.dismissDialogs();
				// An empty or null reply is reported as a network failure with the
				// network-abnormal text.
				if (TextUtils.isEmpty(response)) {
					NewBaseModel<UserModel> postModel = new NewBaseModel<>();
					postModel.setCode(ApiCode.NET_FAILED.getCode());
					postModel.setMessage(ResourceUtil.getText(getContext(HykbLogin.this), R.string.network_abnormal_msg));
					getLoginCallback(HykbLogin.this).call(postModel);
				} else {
					try {
						NewBaseModel<UserModel> postModel = new Gson().fromJson(response, type);
						// When the server asks for account binding, its model is given a UserModel
						// carrying the Hykb data string and channel name, so the caller can
						// complete the binding.
						if (ApiCode.NEED_BIND_ACCOUNT.getCode() == postModel.getCode()) {
							UserModel userModel = new UserModel();
							userModel.setThirdToken((String) params.get("data"));
							userModel.setThridLoginType(ThirdPartyChannel.HYKB.getChannelName());
							postModel.setData(userModel);
						}
						getLoginCallback(HykbLogin.this).call(postModel);
					} catch (Exception e) {
						// Any exception here, including JSON that Gson cannot map or a null model,
						// becomes a data-format failure.
						e.printStackTrace();
						NewBaseModel<UserModel> postModel = new NewBaseModel<>();
						postModel.setCode(ApiCode.DATA_FAILED.getCode());
						postModel.setMessage(ResourceUtil.getText(getContext(HykbLogin.this), R.string.data_format_msg));
						getLoginCallback(HykbLogin.this).call(postModel);
					}
					
				}
			}
			
		});
	}

	@Override
	public void onSwitchUser(HykbUser user) {
		NeLog.d("com.ralnenor.sdk", "HykbLogin onSwitchUser...");
	}

	/**
	 * Static accessors used from the anonymous reply callback; the callback one is returned as a
	 * raw Callable.
	 */
	public static Context getContext(HykbLogin hykbLogin) {
		return hykbLogin.context;
	}

	public static Callable getLoginCallback(HykbLogin hykbLogin) {
		return hykbLogin.loginCallback;
	}

}
