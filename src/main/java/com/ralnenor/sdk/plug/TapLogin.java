/*
 * Logs a player in through TapTap and exchanges the TapTap access token for a platform account.
 * init reads the client id and the login API path, sets up TapLoginHelper for the CN region and
 * logs out of TapTap. login reuses a current token or starts TapTap authorization, and both paths
 * end in requestLogin. requestLogin posts the token to the login server and hands a
 * NewBaseModel<UserModel> to the caller's callback. The context stored by init is used for the
 * progress dialog and the error texts, and it is cast to Activity.
 */
package com.ralnenor.sdk.plug;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.hjq.toast.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralnenor.sdk.R;
import com.ralnenor.sdk.SdkConfigManager;
import com.ralnenor.sdk.callback.Callable;
import com.ralnenor.sdk.model.NewBaseModel;
import com.ralnenor.sdk.model.UserModel;
import com.ralnenor.sdk.plug.base.LoginPlug;
import com.ralnenor.sdk.util.DialogHelper;
import com.ralnenor.sdk.util.HttpRequestHelper;
import com.ralnenor.sdk.util.NeLog;
import com.ralnenor.sdk.util.SignUtil;
import com.ralnenor.sdk.util.ResourceUtil;
import com.ralnenor.sdk.util.SdkProperties;
import com.taptap.sdk.AccessToken;
import com.taptap.sdk.AccountGlobalError;
import com.taptap.sdk.LoginSdkConfig;
import com.taptap.sdk.RegionType;
import com.taptap.sdk.TapLoginHelper;

import sdk.constant.ApiCode;
import sdk.constant.ClientType;
import sdk.constant.ThirdPartyChannel;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TapLogin extends LoginPlug  {
    public Context context;
    /**
     * Appended to the login base URL in requestLogin; set from the api config entry.
     */
    public String apiPath;
    public final static String TAG = "TapLogin";

    public enum Config {
        /**
         * TapTap clientId
         */
        CLIENT_ID("clientId"),

        /**
         * 登录接口路径
         */
        API("api");


        public String value;

        Config(String value) {
            this.value = value;
        }

        public static Config[] getAll() {
            return new Config[]{CLIENT_ID, API};
        }

        public String getName() {
            return value;
        }
    }
    @Override
    public void init(Context appContext) {
        this.context = appContext;
        // Config is looked up under TAG. A missing entry becomes the text "null" through
        // String.valueOf, and for apiPath that text would end up in the request URL.
        Map<String,Object> pluginConfig = SdkConfigManager.getInstance().getPlugConfig(TAG);
        String clientId = String.valueOf(pluginConfig.get(Config.CLIENT_ID.getName()));
        this.apiPath =  String.valueOf(pluginConfig.get(Config.API.getName()));

        TapLoginHelper.init(appContext, clientId, new LoginSdkConfig(true, true, RegionType.CN));
        // Logging out right after init drops any token TapLoginHelper still holds, so login starts
        // from a logged-out state.
        TapLoginHelper.logout();
        NeLog.debug("com.ralnenor.sdk", "初始化TapLogin");

    }


    public final void requestLogin(AccessToken accessToken, final Callable<NewBaseModel<UserModel>> callback) {
        // The dialog is shown before the request and is dismissed first in every response path,
        // including the error ones.
        DialogHelper.showMessageDialog((Activity) context);

        final java.util.Map<String, Object> params = new HashMap<>();
        final JSONObject obj = new JSONObject();
        // The five token fields are packed into one JSON string that is sent as data. A failing
        // put is ignored, and the string keeps the fields added before it.
        try {
            obj.put("access_token", accessToken.access_token);
            obj.put("mac_key", accessToken.mac_key);
            obj.put("mac_algorithm", accessToken.mac_algorithm);
            obj.put("kid", accessToken.kid);
            obj.put("token_type", accessToken.token_type);
        } catch (Exception e) {
        }

        params.put("channelNo", SdkProperties.getString(SdkProperties.channelTypeKey));
        params.put("os", ClientType.ANDROID.getValue());
        params.put("media", SdkProperties.getString(SdkProperties.mediaKey));
        params.put("data", obj.toString());
        params.put("type", ThirdPartyChannel.TAP.getChannelName());
        params.put("game", SdkProperties.getString(SdkProperties.gameKey));

        String url = SdkConfigManager.getInstance().getLoginUrl() + apiPath;
        final Type type = new TypeToken<NewBaseModel<UserModel>>() {
        }.getType();

        // Signing runs on the finished map, after every field has been put.
        SignUtil.sign(params);
        HttpRequestHelper.postJsonAsync(url, params, new Callable<String>() {
            @Override
            public void call(String response) {
                DialogHelper.dismissDialogs();
                // An empty or null response is reported as NET_FAILED with the network error text.
                if (TextUtils.isEmpty(response)) {
                    NewBaseModel newBaseModel = new NewBaseModel();
                    newBaseModel.setCode(ApiCode.NET_FAILED.getCode());
                    newBaseModel.setMessage(ResourceUtil.getText(context, R.string.network_abnormal_msg));
                    callback.call(newBaseModel);
                    return;
                }

                try {
                    Gson gson = new Gson();
                    NewBaseModel<UserModel> baseModel = gson.fromJson(response, type);
                    // A NEED_BIND_ACCOUNT reply gets a UserModel attached that holds the TapTap
                    // token JSON and the TAP channel name, so the caller receives the third-party
                    // token along with the code.
                    if (ApiCode.NEED_BIND_ACCOUNT.getCode() == baseModel.getCode()) {
                        UserModel userModel = new UserModel();
                        userModel.setThirdToken((String) params.get("data"));
                        userModel.setThridLoginType(ThirdPartyChannel.TAP.getChannelName());
                        baseModel.setData(userModel);
                    }

                    callback.call(baseModel);

                } catch (Exception e) {
                    // Any parse failure is reported as DATA_FAILED with the data format text. This
                    // includes a response that parses to null, which fails at getCode.
                    e.printStackTrace();
                    NewBaseModel newBaseModel = new NewBaseModel();
                    newBaseModel.setCode(ApiCode.DATA_FAILED.getCode());
                    newBaseModel.setMessage(ResourceUtil.getText(context, R.string.data_format_msg));
                    callback.call(newBaseModel);
                }

            }
        });
    }

    @Override
    public void login(Context context, final Callable<NewBaseModel<UserModel>> callback, String extra) {
        // callback is called only from requestLogin. On cancel or error the user sees a toast and
        // the callback is never invoked.
        AccessToken accessToken = TapLoginHelper.getCurrentAccessToken();
        if (accessToken == null) {
            // The result callback is registered before startTapLogin, so the authorization result
            // has a receiver.
            TapLoginHelper.registerLoginCallback(new TapLoginHelper.TapLoginResultCallback() {
                @Override
                public void onLoginSuccess(AccessToken accessToken) {
                    NeLog.d("com.ralnenor.sdk","TapTap authorization succeed");
                    requestLogin(accessToken,callback);
                }

                @Override
                public void onLoginCancel() {
                    ToastUtils.show(R.string.user_cancel_taplogin_msg);
                    NeLog.d("com.ralnenor.sdk","TapTap authorization cancelled");
                }

                @Override
                public void onLoginError(AccountGlobalError error) {
                    ToastUtils.show(error.getMessage());
                    NeLog.d("com.ralnenor.sdk","TapTap authorization failed. cause: " + error.getMessage());
                }
            });
            // Requests only the public_profile scope. context must be an Activity for this cast.
            TapLoginHelper.startTapLogin((Activity)context, "public_profile");
        } else {
            NeLog.d("com.ralnenor.sdk","TapTap have login status");
            //使用已有AccessToken进行登录
            requestLogin(accessToken, callback);
        }

    }

    @Override
    public void logout() {
        NeLog.d("com.ralnenor.sdk","TapTap logout cancelled");
        // Logout is sent to TapTap only when a current token exists.
        if (TapLoginHelper.getCurrentAccessToken() != null) {
            TapLoginHelper.logout();
        }
    }
}
