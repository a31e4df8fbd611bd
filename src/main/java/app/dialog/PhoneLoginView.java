/*
 * Builds the phone-number panel that starts login. When the content view is ready, initViews finds
 * the views and hides any third-party login row whose plug-in is unsupported, then
 * bindClickListeners wires the buttons. Next step checks the number and the agreement, and
 * submitLogin then asks the server to send a code; on success it starts the code-login flow with
 * the returned data. Both plug-in buttons handle the result the same way: success notifies the
 * user manager and pops this panel, a bind-needed code starts the phone-bind flow, and any other
 * code is reported as a failure. A phone history drop-down is built on first toggle and kept until
 * dismiss clears it.
 */
package app.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.hjq.toast.ToastUtils;
import com.ralnenor.sdk.RalnenorSDK;
import com.ralnenor.sdk.R;
import com.ralnenor.sdk.callback.Callable;
import com.ralnenor.sdk.channel.UserManager;
import com.ralnenor.sdk.channel.ralnenor.service.CommonHttpService;
import com.ralnenor.sdk.model.NewBaseModel;
import com.ralnenor.sdk.model.UserModel;
import com.ralnenor.sdk.plug.PlugManager;
import com.ralnenor.sdk.plug.PlugName;
import com.ralnenor.sdk.util.ClickGuard;
import com.ralnenor.sdk.util.DeviceInfo;
import com.ralnenor.sdk.util.DialogHelper;
import com.ralnenor.sdk.util.ResourceUtil;
import com.ralnenor.sdk.util.StringUtil;
import com.ralnenor.sdk.view.ScaleDialogPanel;

import java.util.List;

import app.login.flow.PhoneBindFlow;
import app.login.flow.PhoneCodeLoginFlow;
import popup.stack.DialogStack;
import sdk.constant.ApiCode;
import sdk.constant.LoginPageType;
import sdk.constant.ResourceIds;
import sdk.constant.ResultCode;
import ui.adapter.DeletableListAdapter;

public class PhoneLoginView extends ScaleDialogPanel {

    /**
     * Like the other view fields, this stays null until initViews runs from the content callback.
     */
    public View phoneItem;

    public EditText phoneInput;

    public ImageView phoneIcon;

    public PopupWindow userPopup;

    public Button nextStepButton, accountLoginButton, tapLoginButton,
            hykbLoginButton;

    public Activity activity;

    public int loginState;

    /**
     * Set from the trimmed input just before submitLogin runs; submitLogin and its asynchronous
     * callback read this field rather than taking a parameter.
     */
    public String phoneNumber;

    /**
     * Starts false, is changed only by the agreement callback, and is unboxed by every login
     * button.
     */
    public Boolean agreementChecked;

    public PhoneLoginView(Activity activity) {
        super(activity);

        this.activity = activity;
        this.agreementChecked = false;

        showDialog(ResourceIds.LayoutRes.loginIndex, false);
        setBackVisibility(View.VISIBLE);

        setTipTextAndListener(ResourceUtil.getText(activity,R.string.txt_have_question), new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (ClickGuard.isFastClick()) return;

                RalnenorSDK.getInstance().helper(null, null);
            }
        });

        setContentListener(new ScaleDialogBuilder.ContentViewListener() {

            @Override
            public void onViewCreated(View contentView, int orientation) {
                // 设置Logo
                setLogoBackground(ResourceIds.ImageRes.diyLoginLogo, false);

                initViews(contentView);

                bindClickListeners();
            }
        });
    }

    @Override
    public void hide() {
        super.hide();

        loginState = 0;
    }

    /**
     * Clearing userPopup makes the next toggle build a new popup, with the history list read
     * again.
     */
    @Override
    public void dismiss() {
        super.dismiss();

        userPopup = null;
    }

    public final void initViews(View view) {
        // backView comes from the base panel; on this panel it shows a close icon.
        backView.setImageResource(R.drawable.ic_close_white);

        phoneItem = view.findViewById(R.id.item_phone_num);
        phoneIcon = phoneItem.findViewById(R.id.iv_icon);
        phoneInput = phoneItem.findViewById(R.id.et_content);

        ImageView optionView = phoneItem.findViewById(R.id.iv_option);
        phoneInput.setHint(R.string.input_phone_number);
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        // On API 26 and later the phone field is kept out of autofill.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            phoneInput.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
        }

        phoneIcon.setImageResource(R.drawable.ic_phone_black);
        optionView.setVisibility(View.VISIBLE);
        optionView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                togglePopup();
            }
        });

        nextStepButton = view.findViewById(R.id.next_step);
        DialogViews.bindAgreement(activity, view, agreementChecked, new Callable<Boolean>() {

            @Override
            public void call(Boolean isChecked) {
                agreementChecked = isChecked;
            }
        });

        accountLoginButton = view.findViewById(R.id.account_login);

        tapLoginButton = view.findViewById(R.id.tap_login);

        LinearLayout tapItem = view.findViewById(R.id.tap_item);
        PlugManager plugManager = PlugManager.getInstance();
        // An unsupported plug-in hides its whole row, button and label together. The click
        // handlers still check support again before logging in.
        if (!plugManager.isPlugSupport(PlugName.TAP_LOGIN.getName())) {
            tapItem.setVisibility(View.GONE);
        }

        hykbLoginButton = view.findViewById(R.id.hykb_login);
        LinearLayout hykbItem = view.findViewById(R.id.hykb_item);
        if (!plugManager.isPlugSupport(PlugName.HYKB_LOGIN.getName())) {
            hykbItem.setVisibility(View.GONE);
        }
    }

    private void bindClickListeners() {
        accountLoginButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (ClickGuard.isFastClick()) return;

                // The password panel is pushed onto the dialog stack, so this panel stays beneath
                // it.
                PasswordLoginView loginView = new PasswordLoginView(activity);
                DialogStack.getInstance().push(loginView, activity);
            }
        });

        nextStepButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (ClickGuard.isFastClick()) return;

                // The trimmed number is stored in the field before validation, because submitLogin
                // reads it from there.
                phoneNumber = phoneInput.getText().toString().trim();
                // The number is checked before the agreement; the first failure shows its toast
                // and stops.
                if (!StringUtil.isPhoneNumber(phoneNumber)) {
                    ToastUtils.show(R.string.phone_number_hint_text);

                    return;
                } else if (!agreementChecked) {
                    ToastUtils.show(R.string.confirm_agreement_text);

                    return;
                }

                submitLogin();
            }
        });

        tapLoginButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (ClickGuard.isFastClick()) return;

                // The agreement is checked before the plug-in is looked up, so nothing starts
                // without it.
                if (!agreementChecked) {
                    ToastUtils.show(R.string.confirm_agreement_text);

                    return;
                }

                PlugManager plugManager = PlugManager.getInstance();
                PlugName name = PlugName.TAP_LOGIN;
                if (plugManager.isPlugSupport(name.getName())) {
                    // The login plug-in reports its result through this callback; the final
                    // argument is passed as null.
                    PlugManager.getInstance().getLoginPlug(name.getName(), activity).login(activity, new Callable<NewBaseModel<UserModel>>() {

                        @Override
                        public void call(NewBaseModel<UserModel> userModelNewBaseModel) {
                            // This runs before the result code is checked, so it happens on every
                            // outcome.
                            DialogHelper.dismissDialogs();

                            // On success the user is passed to the user manager, and then this
                            // panel is popped off the stack.
                            if (ApiCode.SUCCESS.getCode() == userModelNewBaseModel.getCode()) {
                                UserManager.getInstance().loginSuccessNotify(userModelNewBaseModel.getData());

                                DialogStack.getInstance().pop(activity);
                            } else if (ApiCode.NEED_BIND_ACCOUNT.getCode() == userModelNewBaseModel.getCode()) {
                                UserModel auth = userModelNewBaseModel.getData();
                                new PhoneBindFlow(activity, auth).start();
                            } else {
                                // Any other code is reported as FAILED, with the server's message
                                // passed along.
                                UserManager.getInstance().loginFailNotify(ResultCode.FAILED,
                                        userModelNewBaseModel.getMessage(), false);
                            }
                        }
                    }, null);
                } else {
                    // Reached only if the plug-in is unsupported at click time; initViews normally
                    // hides this row in that case.
                    Toast.makeText(activity, "暂时不支持Tap登录", Toast.LENGTH_SHORT).show();
                }
            }
        });

        hykbLoginButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (ClickGuard.isFastClick()) return;

                if (!agreementChecked) {
                    ToastUtils.show(R.string.confirm_agreement_text);

                    return;
                }

                PlugManager plugManager = PlugManager.getInstance();
                PlugName name = PlugName.HYKB_LOGIN;
                if (plugManager.isPlugSupport(name.getName())) {
                    // Same handling as the other plug-in button; only the plug-in name and the
                    // unsupported message differ.
                    PlugManager.getInstance().getLoginPlug(name.getName(), activity).login(activity, new Callable<NewBaseModel<UserModel>>() {

                        @Override
                        public void call(NewBaseModel<UserModel> userModelNewBaseModel) {
                            DialogHelper.dismissDialogs();

                            if (ApiCode.SUCCESS.getCode() == userModelNewBaseModel.getCode()) {
                                UserManager.getInstance().loginSuccessNotify(userModelNewBaseModel.getData());

                                DialogStack.getInstance().pop(activity);
                            } else if (ApiCode.NEED_BIND_ACCOUNT.getCode() == userModelNewBaseModel.getCode()) {
                                UserModel auth = userModelNewBaseModel.getData();
                                new PhoneBindFlow(activity, auth).start();
                            } else {
                                UserManager.getInstance().loginFailNotify(ResultCode.FAILED,
                                        userModelNewBaseModel.getMessage(), false);
                            }
                        }
                    }, null);
                } else {
                    Toast.makeText(activity, "暂时不支持好游快爆登录", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public final void showUsernameHistoryPopup() {

        // This uses the username history list rather than the SDK users, and picking an entry
        // fills only the phone field.
        final List<String> usernames = UserManager.getInstance().getUsernameHistoryList(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_user, null);
        ListView listView = view.findViewById(R.id.lv_user);
        final DeletableListAdapter adapter = new DeletableListAdapter(activity, R.layout.pop_user_item, R.id.tv_username, usernames);
        adapter.setDeleteListener(new DeletableListAdapter.OnDeleteListener() {

            @Override
            public void onDelete(String username) {
                // Deleting a row also removes that name from the stored history.
                UserManager.getInstance().deleteUsername(activity, username);
            }
        });
        adapter.setEditMode(true);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                String username = usernames.get(position);
                phoneInput.setText(username);

                // The popup closes right after the number is filled in.
                userPopup.dismiss();
            }
        });
        // Same three-row height and icon-offset width as the password panel: a 150 px row with 3
        // dp equal to 9 px gives 423 px.
        int height = (phoneItem.getHeight() - DeviceInfo.dpToPx(activity, 3.0F)) * 3;
        userPopup = new PopupWindow(view, phoneItem.getWidth() - phoneIcon.getWidth(), height, true);
        userPopup.setBackgroundDrawable(new BitmapDrawable());
        userPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        userPopup.showAsDropDown(phoneItem, phoneIcon.getWidth(), 0);
    }

    /**
     * Unlike the password panel, dismiss resets userPopup here, so after the panel closes the next
     * call builds a new popup.
     */
    public final synchronized void togglePopup() {
        if (userPopup == null) {
            showUsernameHistoryPopup();
        } else {
            if (userPopup.isShowing()) {
                userPopup.dismiss();

                userPopup.setFocusable(false);
            } else {
                // Focusable again, as at the first show, so outside taps and back dismiss it.
                userPopup.setFocusable(true);
                userPopup.showAsDropDown(phoneItem, phoneIcon.getWidth(), 0);
            }
        }
    }

    /**
     * The code request uses the login page type, and the result arrives in the callback below.
     */
    public void submitLogin() {
        // 发送验证码
        CommonHttpService.sendCode(activity, phoneNumber, LoginPageType.LOGIN_MT, true, new Callable<NewBaseModel<String>>() {

            @Override
            public void call(NewBaseModel<String> stringNewBaseModel) {

                // A null response is treated as a network failure.
                if (stringNewBaseModel == null) {
                    ToastUtils.show(R.string.network_abnormal_msg);
                } else {
                    int responseCode = stringNewBaseModel.getCode();
                    if (ApiCode.SUCCESS.getCode() == responseCode) {

                        // Only a success code starts the code-login flow; the response data goes
                        // to it along with the number. Any other code shows the server's message
                        // instead.
                        new PhoneCodeLoginFlow(activity, phoneNumber, stringNewBaseModel.getData()).start();
                    } else {
                        ToastUtils.show(stringNewBaseModel.getMessage());
                    }
                }
            }
        });
    }
}
