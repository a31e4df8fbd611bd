/*
 * Binds a phone number to a third-party login. init builds a dialog without timeout whose single
 * callback receives maps from the dialog. A map with type "code" sends a bind code to the entered
 * number and starts the countdown on success. Any other map is taken as a submitted code and sent
 * to bindPhoneLogin with the stored phone and the user's third-party token and login type. start
 * only pushes the prebuilt dialog onto the dialog stack.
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

public class PhoneBindFlow extends LoginFlow {

    public ScaleDialogBuilder dialog;
    public String verificationCode;
    public String phoneNumber;
    
    public PhoneBindFlow(Activity activity, UserModel userModel) {
        super(activity, userModel);
    }
    
    @Override
    public void init() {
        dialog = DialogHelper.getInstance().showNoTimeoutDialog(activity,
                ResourceUtil.getText(activity, R.string.title_bind_phone), "",
                "", false, new Callable<Map<String, String>>() {

                    @Override
                    public void call(Map<String, String> map) {
                        if ("code".equals(map.get("type"))) {
                            // The number is kept in a field because the later submit map carries
                            // only the code. String.valueOf turns a missing key into the text
                            // "null".
                            phoneNumber = String.valueOf(map.get("phoneNum"));
                            CommonHttpService.sendCode(activity, phoneNumber, LoginPageType.BIND_ACCOUNT,
                                    true, new Callable<NewBaseModel<UserModel>>() {
                                        @Override
                                        public void call(NewBaseModel<UserModel> baseModel) {
                                            if (ApiCode.SUCCESS.getCode() == baseModel.getCode()) {
                                                DialogHelper.getInstance().startCountdown(activity);
                                            } else {
                                                ToastUtils.show(baseModel.getMessage());
                                            }
                                        }
                                    });
                            // Returning here keeps a code request from also being treated as a
                            // submitted code.
                            return;
                        }
                        verificationCode = String.valueOf(map.get("code"));
                        // The bind reads the third-party token and login type from the user passed
                        // to the constructor, so userModel must be set for this branch.
                        CommonHttpService.bindPhoneLogin(activity,phoneNumber,verificationCode, userModel.getThirdToken(),
                                userModel.getThridLoginType(),new Callable<NewBaseModel<UserModel>>() {
                                    @Override
                                    public void call(NewBaseModel<UserModel> baseModel) {
                                        if (ApiCode.SUCCESS.getCode() == baseModel.getCode()) {
                                            // This local shadows the userModel field. The field
                                            // still holds the third-party account, while the
                                            // account returned by the server is the one reported
                                            // as logged in.
                                            UserModel userModel = baseModel.getData();
                                            if (userModel == null) {
                                                // A success code with no data is reported as a
                                                // failed login with the data-error result code and
                                                // the localized message. The dialog stays open.
                                                UserManager.getInstance().loginFailNotify(ResultCode.PHONE_CODE_LOGIN_DATA_ERROR,
                                                        ResourceUtil.getStringRes(activity, ResourceIds.StringRes.loginFailMsg),
                                                        false);
                                                return;
                                            }
                                            userModel.setUserName(phoneNumber);
                                            // The status becomes the success result code as text,
                                            // and the phone is saved as the login user name before
                                            // listeners are notified.
                                            userModel.setStatus(String.valueOf(ResultCode.SUCCESS.getCode()));
                                            UserManager.getInstance().saveLoginUsername(activity, phoneNumber);
                                            UserManager.getInstance().loginSuccessNotify(userModel);
                                            dismissDialog();
                                        } else {
                                            ToastUtils.show(baseModel.getMessage());
                                        }
                                    }
                                });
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
        // Pops the top of the dialog stack after the base class stops the countdown, which removes
        // the bind dialog when it is the one pushed last by start.
        DialogStack.getInstance().pop(activity);
    }
}
