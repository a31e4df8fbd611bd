/*
 * Channel implementation that drives login, logout, quit, payment and policy pages, and reports
 * each result as JSON to the host callback and, where set, to callBackService. Logout, quit and
 * payment-failure results travel through the ResultHandler built in the constructor as messages 3,
 * 6 and 4, and initSDK hands that same handler to AccountHelper, so initSDK must run before login
 * or pay touch accountHelper. The callback field inherited from BaseService is shared state: each
 * entry point replaces or keeps it, and the handler reads it only when a message is handled. Any
 * notification from the Observable passed in marks the service initialized.
 */
package com.ralnenor.sdk.channel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.hjq.toast.ToastUtils;
import com.ralnenor.sdk.RalnenorSDK;
import com.ralnenor.sdk.R;
import com.ralnenor.sdk.callback.CallBackService;
import com.ralnenor.sdk.callback.IRalnenorCallback;
import com.ralnenor.sdk.model.LoginBackBean;
import com.ralnenor.sdk.model.UserModel;
import com.ralnenor.sdk.service.BaseService;
import com.ralnenor.sdk.util.ClickGuard;
import com.ralnenor.sdk.util.DialogHelper;
import com.ralnenor.sdk.util.NeLog;
import com.ralnenor.sdk.util.PermissionUtils;
import com.ralnenor.sdk.util.PrefsUtil;
import com.ralnenor.sdk.util.ResourceUtil;
import com.ralnenor.sdk.util.SdkProperties;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

import app.account.AccountHelper;

import app.dialog.AccountCenterDialog;
import app.dialog.WelcomeBarDialog;

import sdk.constant.ResourceIds;
import sdk.constant.ResultCode;

import dialog.PrivacyWebDialog;

import popup.stack.DialogStack;

/**
 * 渠道实现
 */
public class RalnenorService extends BaseService implements Observer {

    /**
     * May be null; every use checks it first, and it receives login, register, logout and payment
     * results alongside the host callback.
     */
    public CallBackService callBackService;
    /**
     * Holds the most recently opened account-center dialog so that handling message 3 can dismiss
     * it.
     */
    public AccountCenterDialog accountCenter;
    /**
     * Created in initSDK; login and pay call it, so they need initSDK to have run first.
     */
    public AccountHelper accountHelper;
    /**
     * The ResultHandler from the constructor; posting a message code here runs the matching case
     * of ResultHandler.handleMessage.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler;

    /**
     * The ResultHandler is bound to the looper of the thread running this constructor, so that
     * thread must have a Looper and handles every result message.
     */
    @SuppressLint("HandlerLeak")
    public RalnenorService(Observable observable, CallBackService callBackService) {
        this.callBackService = callBackService;
        handler = new ResultHandler(this);
        observable.addObserver(this);
    }

    /**
     * Any notification sets the inherited initialized flag; neither argument is read.
     */
    @Override
    public void update(Observable observable, Object object) {
        initialized = true;
    }

    @Override
    public void initSDK(Activity activity, IRalnenorCallback callback) {
        super.initSDK(activity, callback);
        // Shares the result handler with this helper, which UserManager keeps as its account helper.
        accountHelper = new AccountHelper(this.activity, handler);
        UserManager.getInstance().setAccountHelper(accountHelper);
    }

    @Override
    public void login(IRalnenorCallback callback) {
        // Returns without storing the callback when the configuration is not ready or the click
        // guard trips, so the earlier callback stays in place.
        if (!RalnenorSDK.configReady) {
            NeLog.error("com.ralnenor.sdk", "=======未初始化完成,请稍后再试=======");
            return;
        }

        //防止快速点击
        if (ClickGuard.isFastClick()) {
            return;
        }
        this.callback = callback;
        PermissionUtils.requestPermissions(activity, PermissionUtils.FLAG_WRITE_EXTERNAL_STORAGE,
                ResourceUtil.getText(activity, R.string.request_permission_msg),
                new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onPermissionResult(int requestCode) {
                        // Runs the same way whatever requestCode comes back: a saved auto-login
                        // user with a non-empty token is logged in again, otherwise the login
                        // index dialog opens.
                        UserModel userModel = UserManager.getInstance().getAutoLoginUser(activity);
                        if (userModel != null && !TextUtils.isEmpty(userModel.getToken())) {
                            //重新登陆
                            accountHelper.login(userModel, true);
                        } else {
                            UserManager.getInstance().showLoginIndexDialog(activity);
                        }
                    }
                });
    }

    /**
     * 登录注册: the phone-code login registers a new phone
     */
    @Override
    public void register(IRalnenorCallback callback) {
        // Register follows login's whole path, including its guards and the permission request.
        login(callback);
    }

    /**
     * 切换账号
     */
    @Override
    public void switchAccount(IRalnenorCallback callback) {
        // A null argument keeps the current callback, which then receives the logout result.
        if (callback != null) {
            this.callback = callback;
        }
        logout(this.callback);
    }

    /**
     * 注销
     */
    @Override
    public boolean logout(IRalnenorCallback callback) {
        // The result is delivered later through message 3 to this.callback, which a non-null
        // argument replaces. The method always returns true.
        if (callback != null) {
            this.callback = callback;
        }
        UserManager.getInstance().userLogout(activity);
        // The empty message carries no data, so case 3 reports the default success status and quit
        // text.
        handler.sendEmptyMessage(3);
        return true;
    }

    /**
     * 退出
     */
    @Override
    public boolean quit(IRalnenorCallback callback) {
        // Unlike logout, a null argument here clears the stored callback, and case 6 then notifies
        // no host callback.
        this.callback = callback;
        NeLog.debug("com.ralnenor.sdk", "call: quit sdk");
        // Message 6 carries no data, so the handler reports the default success status and quit
        // text.
        handler.sendEmptyMessage(6);
        return true;
    }

    @Override
    public void accountCenter(IRalnenorCallback callback) {
        //防止快速点击
        if (ClickGuard.isFastClick()) {
            return;
        }
        if (callback != null) {
            this.callback = callback;
        }
        // A logged-in user gets a new account-center dialog kept in accountCenter; otherwise the
        // user is logged out and the login index dialog opens, while the logout result arrives
        // later through message 3.
        if (UserManager.getInstance().isUserLogin()) {
            accountCenter = new AccountCenterDialog(activity);
            accountCenter.show();
        } else {
            logout(callback);
            UserManager.getInstance().showLoginIndexDialog(activity);
        }
    }

    /**
     * The callback is stored before any check, so even a call dropped by the click guard, the
     * login check or an empty order replaces it.
     */
    @Override
    public void pay(String orderInfo, IRalnenorCallback callback) {
        // 启动支付码
        this.callback = callback;
        //防止快速点击
        if (ClickGuard.isFastClick()) {
            return;
        }

        if (!UserManager.getInstance().isUserLogin()) {
            ToastUtils.show(ResourceUtil.getText(activity, R.string.no_login_msg));
            return;
        }

        if (TextUtils.isEmpty(orderInfo)) {
            ToastUtils.show(ResourceUtil.getText(activity, R.string.param_is_empty));
            return;
        }
        // The order string becomes request parameters through accountHelper, and startPay hands
        // them back to accountHelper.pay.
        Map<String, Object> map = accountHelper.buildOrderParams(orderInfo);
        UserManager.getInstance().getLoginUser();
        startPay(map);
    }

    public final void handleExtraParams(UserModel userModel, Map<String, Object> requestParams, int type) {

    }

    @Override
    public void showLicense() {
        NeLog.debug("com.ralnenor.sdk", "调用->showLicense");
        new PrivacyWebDialog(activity).show(false, PrivacyWebDialog.TYPE_PROTOCOL, null);
    }

    @Override
    public void showPrivacy() {
        NeLog.debug("com.ralnenor.sdk", "调用->showPrivacy");
        new PrivacyWebDialog(activity).show(false, PrivacyWebDialog.TYPE_PRIVACY_SIMPLE, null);
    }

    @Override
    public void showPrivacyCollection() {
        NeLog.debug("com.ralnenor.sdk", "调用->showPrivacyCollection");
        // Builds a JSON object whose url entry is the collection page address with the configured
        // game key appended as the game query value, then passes its text to showSimpleWebView; a
        // JSONException is rethrown unchecked.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("url", "https://static.sdkvendor.example/protocol/collection/sdkvendor/privacy/index.html?game="
                    + SdkProperties.getString(SdkProperties.gameKey));
            showSimpleWebView(jsonObject.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void showThirdpartyCollection() {
        NeLog.debug("com.ralnenor.sdk", "调用->showThirdpartyCollection");
        // Same steps as showPrivacyCollection, for the third-party collection page.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("url", "https://static.sdkvendor.example/protocol/collection/sdkvendor/third/index.html?game="
                    + SdkProperties.getString(SdkProperties.gameKey));
            showSimpleWebView(jsonObject.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onDestroy() {
        //销毁
        if (handler != null) {
            // Dropping every queued message keeps any pending result case from running after
            // destruction.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    // 供同包的消息处理类读取当前页面
    Activity hostActivity() {
        return activity;
    }

    // 供同包的消息处理类读取当前回调
    IRalnenorCallback currentCallback() {
        return callback;
    }

    /**
     * 记录账号未设置密码的次数（提示用户设置密码）
     *
     * @return 更新前的次数
     */
    public final int recordNoPwdAttempt(@NonNull UserModel userModel) {
        // The count lives in the no_pwd_data preferences keyed by uid, starts at 0 and wraps from
        // 5 back to 1; successive calls return 0, 1, 2, 3, 4, 5, then 1, 2, 3, 4, 5 again, so a
        // caller testing for 5 fires on the sixth call and every fifth after that.
        int count = (Integer) PrefsUtil.getPrefFrom(activity, "no_pwd_data", userModel.getUid(), 0);
        int newCount;
        if (count < 5) {
            newCount = count + 1;
        } else {
            newCount = 1;
        }
        NeLog.debug("com.ralnenor.sdk", "更新未设置密码的次数" + newCount);
        PrefsUtil.putPrefTo(activity, "no_pwd_data", userModel.getUid(), newCount);
        return count;
    }

    /**
     * Closes every stacked dialog, stamps the user with this service's appId and channelName,
     * builds the login result JSON, and saves the user both as a new SDK user and as the logged-in
     * user before notifying anyone.
     */
    public final void onLoginSuccess(UserModel userModel, boolean isRegister, boolean isLogin) {
        DialogStack.getInstance().dismissAll();
        userModel.setGame(appId);
        //所属渠道
        userModel.setChannelNo(channelName);

        LoginBackBean loginBackBean = new LoginBackBean();
        loginBackBean.setUserId(userModel.getUid());
        loginBackBean.setChannelNo(channelName);
        loginBackBean.setGame(appId);
        loginBackBean.setUserName(userModel.getUserName());
        loginBackBean.setStatus(userModel.getStatus());
        loginBackBean.setMessage(ResourceUtil.getStringRes(activity, ResourceIds.StringRes.loginSuccessMsg));
        loginBackBean.setStatusCode(String.valueOf(ResultCode.SUCCESS.getCode()));
        loginBackBean.setToken(userModel.getToken());
        loginBackBean.setAdult(userModel.getAdult());
        loginBackBean.setAge(String.valueOf(userModel.getAge()));
        String registerTime = userModel.getRegisterTime();
        // Only all-digit values of ten or more digits are converted, by integer division by 1000,
        // e.g. 1234567890123 becomes 1234567890; any other value leaves the register time unset.
        if (!TextUtils.isEmpty(registerTime) && registerTime.matches("^\\d{10,}$")) {
            loginBackBean.setRegisterTime(String.valueOf((Long.parseLong(registerTime) / 1000)));
        }
        String jsonStr = loginBackBean.objToStr();
        //日志中不输出token
        NeLog.debug("com.ralnenor.sdk", "login success, uid=" + userModel.getUid());
        UserManager.getInstance().saveNewSdkUser(activity, userModel);
        UserManager.getInstance().saveLoginUser(activity, userModel);

        if (callBackService != null) {
            // callBackService gets the register or login variant according to isRegister, while
            // the host callback always gets loginCallBack with the same JSON.
            if (isRegister) {
                callBackService.registerCallBack(jsonStr, callback);
            } else {
                callBackService.loginCallBack(jsonStr, callback);
            }
        }
        if (callback != null) {
            callback.loginCallBack(jsonStr);
        }

        userModel.getWarnEndDate();
        // The welcome bar opens only when isLogin is set and the activity is still present.
        if (isLogin) {
            //半弹窗提醒
            if (!DialogHelper.isActivityGone(activity)) {
                WelcomeBarDialog dialog = new WelcomeBarDialog(activity, R.style.CustomDialog);
                dialog.showMessage(userModel.getUserName());
            }
        }
        if (userModel.getUsableTime() != null) {
            userModel.getUsableTime().longValue();
        }

    }

    public final void startPay(Map<String, Object> map) {
        accountHelper.pay(map);
    }

    /**
     * 支付失败通知
     */
    public void payFailNotify(String resultCode, String resultMsg) {
        // Packs the failure code and text into the message bundle; case 4 shows resultMsg, or the
        // default payment-failure text when it is empty.
        Message msg = handler.obtainMessage();
        msg.what = 4;
        Bundle bundle = new Bundle();
        bundle.putString("resultCode", resultCode);
        bundle.putString("resultMsg", resultMsg);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }
}
