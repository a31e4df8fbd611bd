/*
 * Logs in with a phone number and SMS code. init builds a timed dialog showing the phone, and its
 * callback treats a "code" map as a resend request through sendLoginCode and any other map as a
 * submitted code for loginByPhoneCode. The reply is sorted into four outcomes: success, minors
 * time limit, login limit, and generic failure. Success notifies listeners and dismisses every
 * stacked dialog, while the two limit cases pop only this dialog before UserManager shows their
 * own screen.
 */
package app.login.flow;

import android.app.Activity;

import com.hjq.toast.ToastUtils;
import com.ralnenor.sdk.R;
import com.ralnenor.sdk.callback.Callable;
import com.ralnenor.sdk.channel.UserManager;
import com.ralnenor.sdk.channel.ralnenor.service.CommonHttpService;
import com.ralnenor.sdk.model.NewBaseModel;
import com.ralnenor.sdk.model.UserModel;
import com.ralnenor.sdk.util.ResourceUtil;

import app.dialog.DialogHelper;
import app.dialog.ScaleDialogBuilder;
import popup.stack.DialogStack;
import sdk.constant.ApiCode;
import sdk.constant.LoginPageType;
import sdk.constant.ResourceIds;
import sdk.constant.ResultCode;

import java.util.Map;

public class PhoneCodeLoginFlow extends LoginFlow {

    public ScaleDialogBuilder dialog;
    public String phoneNumber;
    public String verificationCode;

    /**
     * Uses the no-argument base constructor, so init is called here once phone, code and activity
     * are set, rather than by LoginFlow. userModel stays null in this flow.
     */
    public PhoneCodeLoginFlow(Activity activity, String phone, String code) {
        this.phoneNumber = phone;
        this.verificationCode = code;
        this.activity = activity;
        init();
    }

    @Override
    public void init() {
        dialog = DialogHelper.getInstance().showTimedDialog(activity,
                ResourceUtil.getText(activity, R.string.title_phone_code), "",
                phoneNumber, true, 60 * 1000, new Callable<Map<String, String>>() {
                    @Override
                    public void call(Map<String, String> param) {
                        if ("code".equals(param.get("type"))) {
                            sendLoginCode();
                        } else {
                            verificationCode = String.valueOf(param.get("code"));

                            CommonHttpService.loginByPhoneCode(activity, phoneNumber, verificationCode,
                                    new Callable<NewBaseModel<UserModel>>() {
                                        @Override
                                        public void call(NewBaseModel<UserModel> baseModel) {
                                            UserModel userModel;
                                            // A null reply fails this test and is handled at the
                                            // end with the data-error code and the localized
                                            // failure message.
                                            if (baseModel != null && ApiCode.SUCCESS.getCode()  == baseModel.getCode()) {
                                                userModel = baseModel.getData();
                                                if (userModel == null) {
                                                    UserManager.getInstance().loginFailNotify(ResultCode.PHONE_CODE_LOGIN_DATA_ERROR,
                                                            ResourceUtil.getStringRes(activity,
                                                                    ResourceIds.StringRes.loginFailMsg), false);
                                                    return;
                                                }
                                                userModel.setUserName(phoneNumber);
                                                userModel.setStatus(String.valueOf(ResultCode.SUCCESS.getCode()));
                                                UserManager.getInstance().saveLoginUsername(activity, phoneNumber);
                                                UserManager.getInstance().loginSuccessNotify(userModel);
                                                // Success clears the whole dialog stack, not just
                                                // this dialog, so no earlier login dialogs remain
                                                // open.
                                                DialogStack.getInstance().dismissAll();
                                            } else {
                                                // Both limit branches close this dialog first. The
                                                // minors case passes the server message to
                                                // UserManager; the login-limit case passes the
                                                // reply's data.
                                                if (baseModel != null && (ApiCode.ACCOUNT_MINORS_OUT_TIME.getCode() == baseModel.getCode())) {
                                                    dismissDialog();
                                                    UserManager
                                                            .getInstance()
                                                            .showAccountMinorsOutTime(activity,baseModel.getMessage());
                                                } else if (baseModel != null && (ApiCode.ACCOUNT_LIMIT_LOGIN.getCode() == baseModel.getCode())) {
                                                    dismissDialog();
                                                    UserManager
                                                            .getInstance()
                                                            .showAccountLimitLogin(activity,baseModel.getData());
                                                } else {
                                                    // Any other reply is a failed login: a null reply
                                                    // uses the data-error code and the localized
                                                    // message, and a non-null one uses the generic
                                                    // failure code and the server message.
                                                    if (baseModel == null) {
                                                        UserManager
                                                                .getInstance()
                                                                .loginFailNotify(ResultCode.PHONE_CODE_LOGIN_DATA_ERROR, ResourceUtil.getStringRes(activity,
                                                                        ResourceIds.StringRes.loginFailMsg), false);
                                                    } else {
                                                        UserManager
                                                                .getInstance()
                                                                .loginFailNotify(ResultCode.FAILED, baseModel.getMessage(), false);
                                                    }
                                                }
                                            }


                                        }
                                    });
                        }
                    }
                });
    }

    @Override
    public void start() {
        DialogStack.getInstance().push(dialog, activity);
    }

    @Override
    public void dismissDialog() {
        super.dismissDialog();
        // Stops the countdown through the base class, then pops the top dialog, which is this one
        // when nothing was pushed after it.
        DialogStack.getInstance().pop(activity);
    }

    public final void sendLoginCode() {
        CommonHttpService.sendCode(activity, phoneNumber,
                LoginPageType.LOGIN_MT, true,
                new Callable<NewBaseModel<String>>() {
                    @Override
                    public void call(NewBaseModel<String> baseModel) {
                        // A null reply shows the network error toast and leaves the countdown
                        // untouched.
                        if (baseModel == null) {
                            ToastUtils.show(R.string.network_abnormal_msg);
                            return;
                        }
                        int code = baseModel.getCode();
                        if (ApiCode.SUCCESS.getCode()  == code) {
                            // On success the countdown restarts with the same 60000 ms window the
                            // dialog was created with.
                            DialogHelper.getInstance().startCountdownWithTimeout(activity, 60 * 1000);
                        } else {
                            ToastUtils.show(baseModel.getMessage());
                        }
                    }
                });
    }
}
