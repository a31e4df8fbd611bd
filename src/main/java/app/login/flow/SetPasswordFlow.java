/*
 * Sets, changes or recovers a password through one dialog whose title the constructor picks from
 * the mode. The dialog's callback either sends a verification code or submits a password. An
 * initial set saves the password with the user's uid and token and then logs in with it. The other
 * path sets it by phone and code, deletes the stored account and then either logs out or updates
 * the account and runs onPasswordSet. dismissDialog pops one dialog for FIND_PWD and clears the
 * stack for every other mode.
 */
package app.login.flow;

import android.app.Activity;
import android.os.Build;
import android.view.autofill.AutofillManager;

import com.hjq.toast.ToastUtils;
import com.ralnenor.sdk.RalnenorSDK;
import com.ralnenor.sdk.R;
import com.ralnenor.sdk.callback.Callable;
import com.ralnenor.sdk.channel.UserManager;
import com.ralnenor.sdk.channel.ralnenor.service.CommonHttpService;
import com.ralnenor.sdk.model.NewBaseModel;
import com.ralnenor.sdk.model.UserModel;
import com.ralnenor.sdk.util.ResourceUtil;

import app.account.PasswordAction;
import app.account.PasswordSetStatus;
import app.dialog.DialogHelper;
import app.dialog.ScaleDialogBuilder;
import popup.stack.DialogStack;
import sdk.constant.ApiCode;
import sdk.constant.LoginPageType;

import java.util.Map;

/**
 * 设置密码流程 - 用于处理设置密码相关的登录逻辑
 */
public class SetPasswordFlow extends LoginFlow {

    public String title;
    public PasswordAction mode;
    public String userName;
    /** Run once a password is set by phone code (the account centre's row then follows the user). */
    public Runnable onPasswordSet;

    public SetPasswordFlow(Activity activity, UserModel userModel, PasswordAction mode) {
        super(activity, userModel);
        int resStringID;
        // SET_PWD and INIT_SET_PWD share the set-password title, and MODIFY_PWD has its own. Any
        // other mode, including null, gets the find-password title.
        if (mode == PasswordAction.SET_PWD || mode == PasswordAction.INIT_SET_PWD) {
            resStringID = R.string.set_pwd;
        } else if (mode == PasswordAction.MODIFY_PWD) {
            resStringID = R.string.modify_pwd;
        } else {
            resStringID = R.string.find_pwd;
        }
        title = ResourceUtil.getText(activity,
                resStringID);
        this.mode = mode;
        // Without a user (find password) the account is the phone entered on submit.
        if (userModel != null) {
            userName = userModel.getUserName();
        }
    }

    @Override
    public void init() {
        // 无需初始化
    }
    
    @Override
    public void start() {
        PasswordAction pwdAction;
        // Every mode other than INIT_SET_PWD, SET_PWD and FIND_PWD included, gets the MODIFY_PWD
        // dialog, so those modes submit through the phone-and-code branch.
        if (PasswordAction.INIT_SET_PWD == mode) {
            pwdAction = PasswordAction.INIT_SET_PWD;
            DialogStack.getInstance().push(createPasswordDialog(pwdAction), activity);
        } else {
            pwdAction = PasswordAction.MODIFY_PWD;
            DialogStack.getInstance().push(createPasswordDialog(pwdAction), activity);
        }

    }
    
    /**
     * 创建密码设置对话框
     */
    public final ScaleDialogBuilder createPasswordDialog(PasswordAction pwdAction) {
        return DialogHelper.getInstance().showPasswordDialog(activity, title, pwdAction,
                new Callable<Map<String, String>>() {
            @Override
            public void call(Map<String, String> param) {
                if ("code".equals(param.get("type"))) {
                    // The phone comes from the dialog map, not from userModel, so this branch does
                    // not read the user.
                    String phone = String.valueOf(param.get("phoneNum"));
                    CommonHttpService.sendCode(activity, phone,
                            LoginPageType.SET_PWD,
                            true, new Callable<NewBaseModel>() {
                                @Override
                                public void call(NewBaseModel baseModel) {
                                    if (ApiCode.SUCCESS.getCode() == baseModel.getCode()) {
                                        ToastUtils.show(R.string.have_send_code);
                                        DialogHelper.getInstance().startCountdown(activity);
                                    } else {
                                        ToastUtils.show(baseModel.getMessage());
                                    }
                                }
                            });
                    // Returning keeps a code request from being read as a password submit.
                    return;
                }
                // String.valueOf turns a missing "password" entry into the text "null" rather than
                // null.
                final String password = String.valueOf(param.get("password"));
                // The dialog's action, not mode, picks the request. The INIT_SET_PWD branch reads
                // uid, token and user name from userModel.
                if (PasswordAction.INIT_SET_PWD == pwdAction) {
                    CommonHttpService.setPwd(activity, userModel.getUid(), password, userModel.getToken(),
                            new Callable<NewBaseModel>() {
                                @Override
                                public void call(NewBaseModel baseModel) {
                                    if (ApiCode.SUCCESS.getCode() == baseModel.getCode()) {
                                        // AutofillManager exists from API 26; commit tells the
                                        // autofill service the form is finished so it can offer to
                                        // save the entered password.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                            AutofillManager afm = activity.getSystemService(AutofillManager.class);
                                            afm.commit();
                                        }
                                        userModel.setUserpwd(password);
                                        // The new password is stored on the user and used for an
                                        // immediate password login. This branch does not dismiss
                                        // the dialog itself.
                                        UserManager.getInstance().loginByPwd(activity, userModel.getUserName(), password);
                                    } else {
                                        ToastUtils.show(baseModel.getMessage());
                                    }
                                }
                            });
                } else {
                    // 非初始设置时，通过手机号和验证码设置密码
                    final String phone = String.valueOf(param.get("phone"));
                    String code = String.valueOf(param.get("code"));

                    CommonHttpService.setPwdByPhone(activity, password, phone, code,
                            new Callable<NewBaseModel>() {
                                @Override
                                public void call(NewBaseModel baseModel) {
                                    if (ApiCode.SUCCESS.getCode() == baseModel.getCode()) {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                            AutofillManager afm = activity.getSystemService(AutofillManager.class);
                                            afm.commit();
                                        }
                                        // The dialog is dismissed before the account is deleted.
                                        // With no user (find password), userName is null and the
                                        // phone typed into the dialog names the account to delete.
                                        SetPasswordFlow.this.dismissDialog();

                                        UserManager.getInstance().deleteSdkUserByName(activity, userName != null ? userName : phone);
                                        // MODIFY_PWD ends with a logout through the SDK, while the
                                        // set and find modes stay logged in and only update state.
                                        if (mode == PasswordAction.MODIFY_PWD) {
                                            ToastUtils.show(R.string.modify_password_set_success);
                                            RalnenorSDK.getInstance().logout(null);
                                        } else {
                                            // The account now has a password: its rows offer to modify it.
                                            if (mode == PasswordAction.SET_PWD && userModel != null) {
                                                // Only SET_PWD with a user marks the account as
                                                // having a password; find password has no user to
                                                // update.
                                                userModel.setIsSetPwd(PasswordSetStatus.DONE.getCode());
                                            }
                                            ToastUtils.show(R.string.new_password_set_success);
                                            if (onPasswordSet != null) {
                                                onPasswordSet.run();
                                            }
                                        }
                                    } else {
                                        ToastUtils.show(baseModel.getMessage());
                                    }
                                }
                            });
                }
            }
        });
    }

    @Override
    public void dismissDialog() {
        super.dismissDialog();
        DialogHelper.getInstance().dismissDialog();
        // Find password pops only the top dialog and leaves earlier ones on the stack. Other modes
        // dismiss every stacked dialog, after DialogHelper closes its own.
        if (mode == PasswordAction.FIND_PWD) {
            DialogStack.getInstance().pop(activity);
        } else {
            DialogStack.getInstance().dismissAll();
        }
    }
}
