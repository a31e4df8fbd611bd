/*
 * Handler that turns numbered result messages into JSON result beans and delivers them: 5 payment
 * success, 4 payment failure, 0 login success, 2 login failure, 3 logout and 6 quit, with other
 * codes ignored. Each case reads the host activity and callback from the service at handling time,
 * so a callback replaced after posting still receives the result. Every case overwrites the shared
 * public fields such as result, resultJson and userModel with its own data. A login success for a
 * user lacking real-name verification, or lacking a password on a reminder count, shows a reminder
 * with a LoginListener that later completes the login from this handler's userModel and
 * isRegister.
 */
package com.ralnenor.sdk.channel;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.hjq.toast.ToastUtils;
import com.ralnenor.sdk.R;
import com.ralnenor.sdk.callback.IOnLoginListener;
import com.ralnenor.sdk.model.LoginBackBean;
import com.ralnenor.sdk.model.PayBackBean;
import com.ralnenor.sdk.model.UserModel;
import com.ralnenor.sdk.util.DialogHelper;
import com.ralnenor.sdk.util.NeLog;
import com.ralnenor.sdk.util.ResourceUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

import app.account.PasswordSetStatus;
import app.account.RealNameStatus;

import sdk.constant.ResultCode;

public class ResultHandler extends Handler {

    /**
     * The service whose callbacks, activity and login completion each case uses.
     */
    public final RalnenorService service;
    /**
     * Last result JSON and message bundle, replaced by each case that builds one.
     */
    public String resultJson;
    public Bundle result;

    public PayBackBean payBack;
    public LoginBackBean loginBack;
    /**
     * Set on each login-success message to a new listener bound to this handler, which reads
     * userModel and isRegister when it fires, so a later login-success message changes what an
     * earlier listener reports.
     */
    public IOnLoginListener loginListener;

    public String ralnenorNo;
    public String status;

    public UserModel userModel;
    public String message;
    public boolean isAuto;
    /**
     * Taken from the isRegister bundle entry of message 0, false when absent.
     */
    public boolean isRegister;

    public ResultHandler(RalnenorService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            // 支付成功
            case 5:
                DialogHelper.dismissWaitDialog();
                // Expects the bundle keys ralnenorNo, chargeChannel, money and currency, plus
                // optional reportData.
                result = msg.getData();
                payBack = new PayBackBean();
                payBack.setStatus(String.valueOf(ResultCode.SUCCESS.getCode()));
                ralnenorNo = result.getString("ralnenorNo");
                payBack.setRalnenorNo(ralnenorNo);
                payBack.setChargeChannel(result.getString("chargeChannel"));
                payBack.setMoney(result.getString("money"));
                payBack.setCurrency(result.getString("currency"));
                payBack.setResultMsg(ResourceUtil.getText(service.hostActivity(), R.string.pay_success_msg));
                resultJson = payBack.objToStr();
                NeLog.debug("com.ralnenor.sdk", resultJson);
                // callBackService receives the result extended by reportData, while the host
                // callback below always receives the plain resultJson.
                if (service.callBackService != null) {
                    //补充reportData
                    String reportData = result.getString("reportData");
                    if (TextUtils.isEmpty(reportData)) {
                        service.callBackService.payCallBack(resultJson, service.currentCallback());
                    } else {
                        // Merges the two JSON objects: reportData's fields are added to resultJson's,
                        // so {"a":1} plus {"b":2} gives {"a":1,"b":2}. Only callBackService gets the
                        // merged text; reportData that is no JSON object leaves resultJson as it is.
                        String merged = resultJson;
                        try {
                            JSONObject json = new JSONObject(resultJson);
                            JSONObject report = new JSONObject(reportData);
                            for (Iterator<String> keys = report.keys(); keys.hasNext(); ) {
                                String key = keys.next();
                                // put replaces a key already present, so a reportData field named
                                // like a result field, such as status, overrides the result's
                                // value.
                                json.put(key, report.get(key));
                            }
                            // Assigned only after every key is copied, so a failure part-way
                            // leaves merged as the unmerged text.
                            merged = json.toString();
                        } catch (JSONException e) {
                        }
                        service.callBackService.payCallBack(merged, service.currentCallback());
                    }
                }
                // Returns early when the host callback is null; callBackService has already been
                // notified above.
                if (service.currentCallback() == null) {
                    return;
                }
                service.currentCallback().payCallBack(resultJson);
                return;
            // 支付失败
            case 4:
                DialogHelper.dismissWaitDialog();
                result = msg.getData();
                String resultMsg;
                // A missing bundle or empty resultMsg falls back to the pay_fail_msg text; failure
                // results go only to the host callback, not to callBackService.
                if (result == null || TextUtils.isEmpty(result.getString("resultMsg"))) {
                    resultMsg = ResourceUtil.getText(service.hostActivity(), R.string.pay_fail_msg);
                } else {
                    resultMsg = result.getString("resultMsg");
                }
                payBack = new PayBackBean();
                payBack.setStatus(String.valueOf(ResultCode.PAY_FAILED.getCode()));
                payBack.setResultMsg(resultMsg);
                resultJson = payBack.objToStr();

                NeLog.debug("com.ralnenor.sdk", resultJson);
                if (service.currentCallback() == null) {
                    return;
                }
                service.currentCallback().payCallBack(resultJson);
                return;
            // 登录成功
            case 0:
                result = msg.getData();
                // msg.obj must be a UserModel, and the bundle may carry isRegister, defaulting to
                // false.
                this.userModel = (UserModel) msg.obj;
                isRegister = result.getBoolean("isRegister", false);
                this.loginListener = new LoginListener(this);
                // A verified user with a password set finishes at once; without a password,
                // recordNoPwdAttempt returns the previous count and only a count of 5 shows the
                // set-password reminder, otherwise login finishes; an unverified user always gets
                // the real-name reminder. Both reminders get loginListener to finish the login
                // later.
                if (RealNameStatus.DONE.getCode() == userModel.getRealNameAuth()) {//已实名
                    if (userModel.getIsSetPwd() == PasswordSetStatus.DONE.getCode()) {//已设置密码
                        service.onLoginSuccess(userModel, isRegister, true);
                    } else {//未设置密码
                        int attempt = service.recordNoPwdAttempt(userModel);
                        if (attempt == 5) {
                            UserManager.getInstance().remindSetPwdAuth(service.hostActivity(), loginListener, userModel);
                        } else {
                            service.onLoginSuccess(userModel, isRegister, true);
                        }
                    }
                } else {
                    //未实名
                    UserManager.getInstance().remindRealNameAuth(service.hostActivity(), loginListener, userModel);
                }
                return;
            // 登录失败
            case 2:
                this.result = msg.getData();
                // status defaults to the FAILED code when absent; message may be null, and isAuto
                // is false when absent.
                this.status = this.result.getString("status", String.valueOf(ResultCode.FAILED.getCode()));
                this.message = this.result.getString("message");
                this.isAuto = this.result.getBoolean("isAuto");
                loginBack = new LoginBackBean();
                loginBack.setStatus(this.status);
                loginBack.setMessage(this.message);
                resultJson = loginBack.objToStr();

                NeLog.debug("com.ralnenor.sdk", resultJson);
                // The host callback gets the failure JSON through loginCallBack, the same method
                // that carries success.
                if (service.currentCallback() != null) {
                    service.currentCallback().loginCallBack(resultJson);
                }
                if (!TextUtils.isEmpty(this.message)) {
                    ToastUtils.show(this.message);
                }
                //如果是自动登陆失败，打开登陆的主页
                if (this.isAuto) {
                    // A failed auto-login falls back to the login index dialog.
                    UserManager.getInstance().showLoginIndexDialog(service.hostActivity());
                    ToastUtils.show(this.message);
                }

                return;
            // 注销
            case 3:
                loginBack = new LoginBackBean();
                result = msg.getData();

                // Each field uses the bundle value when non-empty, else a default: status becomes
                // the SUCCESS code and the message the quit_success_msg text; logout posts an
                // empty message, so its result always uses these defaults.
                loginBack.setStatus(result != null && !TextUtils.isEmpty(result.getString("status")) ? result.getString("status") : String.valueOf(ResultCode.SUCCESS.getCode()));
                loginBack.setMessage(result != null && !TextUtils.isEmpty(result.getString("memo")) ? result.getString("memo") : ResourceUtil.getText(service.hostActivity(), R.string.quit_success_msg));

                resultJson = loginBack.objToStr();
                NeLog.debug("com.ralnenor.sdk", resultJson);

                // Both callBackService and the host callback get the logout JSON, then any open
                // account-center dialog is dismissed.
                if (service.callBackService != null) {
                    service.callBackService.logoutCallBack(resultJson, service.currentCallback());
                }
                if (service.currentCallback() != null) {
                    service.currentCallback().loginOutCallBack(resultJson);
                }
                //退出登录
                if (service.accountCenter != null) {
                    service.accountCenter.dismiss();
                }

                return;
            // 退出
            case 6:
                loginBack = new LoginBackBean();
                result = msg.getData();
                // Same defaults as case 3; quit posts an empty message, so it reports success with
                // the quit text.
                loginBack.setStatus(result != null && !TextUtils.isEmpty(result.getString("status")) ? result.getString("status") : String.valueOf(ResultCode.SUCCESS.getCode()));
                loginBack.setMessage(result != null && !TextUtils.isEmpty(result.getString("memo")) ? result.getString("memo") : ResourceUtil.getText(service.hostActivity(), R.string.quit_success_msg));
                resultJson = loginBack.objToStr();
                NeLog.debug("com.ralnenor.sdk", resultJson);
                // Only the host callback is told; callBackService gets no quit result.
                if (service.currentCallback() != null) {
                    service.currentCallback().quitCallBack(resultJson);
                }
                return;
            // Other message codes are ignored.
            default:
        }

    }
}
