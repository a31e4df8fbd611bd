/*
 * Builds the account-and-password login panel inside a scaled dialog. The constructor shows the
 * layout, and once the content view exists, initViews finds and sets up the inputs and
 * bindClickListeners attaches the actions, so neither runs before that callback. The login button
 * checks the username, the password and the agreement flag in turn, commits autofill, then hands
 * the credentials to the user manager. A drop-down of saved SDK users fills both fields from
 * stored data; togglePopup builds it on first use and afterwards only shows or hides that same
 * window. resume and hide switch the two inputs' autofill participation on and off.
 */
package app.dialog;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.autofill.AutofillManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.ralnenor.sdk.RalnenorSDK;
import com.ralnenor.sdk.R;
import com.ralnenor.sdk.callback.Callable;
import com.ralnenor.sdk.channel.UserManager;
import com.ralnenor.sdk.util.ClickGuard;
import com.ralnenor.sdk.util.DeviceInfo;
import com.ralnenor.sdk.util.ResourceUtil;
import com.ralnenor.sdk.util.StringUtil;
import com.ralnenor.sdk.view.ScaleDialogPanel;

import java.util.List;

import app.account.PasswordAction;
import app.login.flow.SetPasswordFlow;
import sdk.constant.ResourceIds;
import ui.adapter.DeletableListAdapter;

public class PasswordLoginView extends ScaleDialogPanel {

    /**
     * These view fields stay null until the content callback has run initViews.
     */
    public View usernameItem, loginButton;

    public EditText usernameInput, passwordInput;

    public ImageView usernameIcon, usernameOption, passwordOption;

    public TextView forgetPwdText;

    public PopupWindow userPopup;

    public Activity activity;

    public int pendingVisibility = View.GONE, hiddenVisibility = View.GONE;

    /**
     * Starts false and is updated only through the agreement callback; the login check unboxes it,
     * so it must never be set to null.
     */
    public Boolean agreementChecked;

    public PasswordLoginView(Activity activity) {
        super(activity);

        this.activity = activity;
        this.agreementChecked = false;

        showDialog(ResourceIds.LayoutRes.login, false);

        setBackVisibility(View.VISIBLE);
        setTipTextAndListener(ResourceUtil.getText(activity,R.string.txt_have_question), new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // A click that ClickGuard reports as a fast repeat is dropped.
                if (ClickGuard.isFastClick()) return;

                RalnenorSDK.getInstance().helper(null, null);
            }
        });

        // The content view is only available through this callback, so all view lookups and
        // listeners are set up here rather than in the constructor.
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

    public final void initViews(View view) {
        usernameItem = view.findViewById(R.id.item_username);
        View passwordItem = view.findViewById(R.id.item_password);
        loginButton = view.findViewById(R.id.btn_login);
        forgetPwdText = view.findViewById(R.id.tv_forget_pwd);
        // setFlags replaces every paint flag, including anti-aliasing, so anti-aliasing has to be
        // turned back on in the next line.
        forgetPwdText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        forgetPwdText.getPaint().setAntiAlias(true);

        TextView loginIndexBottomText = view.findViewById(R.id.login_index_bottom_text);
        loginIndexBottomText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        loginIndexBottomText.getPaint().setAntiAlias(true);
        loginIndexBottomText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) return;
            }
        });

        // Both rows inflate the same item layout, so iv_icon, et_content and iv_option are looked
        // up inside each row rather than in the whole view.
        usernameIcon = usernameItem.findViewById(R.id.iv_icon);
        usernameInput = usernameItem.findViewById(R.id.et_content);
        usernameOption = usernameItem.findViewById(R.id.iv_option);
        usernameIcon.setImageResource(R.drawable.ic_user_black);
        usernameInput.setInputType(InputType.TYPE_CLASS_TEXT);
        usernameInput.setHint(R.string.input_username_msg);
        usernameOption.setVisibility(View.VISIBLE);

        ImageView passwordIcon = passwordItem.findViewById(R.id.iv_icon);
        passwordInput = passwordItem.findViewById(R.id.et_content);
        passwordOption = passwordItem.findViewById(R.id.iv_option);
        passwordIcon.setImageResource(R.drawable.ic_key_black);
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordInput.setHint(R.string.input_password_msg);
        passwordOption.setVisibility(View.VISIBLE);
        // 标签 "2" 表示密码隐藏, "1" 表示密码可见
        passwordOption.setImageResource(R.drawable.ic_password_disable);
        passwordOption.setTag("2");
        passwordOption.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The text is read before the input type changes so the cursor can be put back
                // afterwards. The trimmed length is never longer than the real text, so the
                // selection stays in range: for "abc " the cursor lands at 3, just before the
                // trailing space.
                String currentPassword = passwordInput.getText().toString().trim();
                int enableId = R.drawable.ic_password_enable;
                int disableId = R.drawable.ic_password_disable;
                // The tag is set to "2" at setup and only ever switched between "2" and "1", so it
                // is never null here.
                if (passwordOption.getTag().equals("2")) {
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    passwordOption.setImageDrawable(activity.getResources().getDrawable(enableId));
                    passwordOption.setTag("1");
                } else {
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordOption.setImageDrawable(activity.getResources().getDrawable(disableId));
                    passwordOption.setTag("2");
                }

                // Focus is requested again and the cursor restored because changing the input type
                // can move the selection.
                passwordInput.requestFocus();
                passwordInput.setSelection(!TextUtils.isEmpty(currentPassword) ? currentPassword.length() : 0);
            }
        });

        // 同意协议
        DialogViews.bindAgreement(activity, view, agreementChecked, new Callable<Boolean>() {

            @Override
            public void call(Boolean isChecked) {
                // Keeping the field current lets the login button read the latest checkbox state;
                // the initial value passed in is the false set in the constructor.
                agreementChecked = isChecked;
            }
        });

        // The autofill APIs exist only from API 26. Both fields start as AUTO here; resume raises
        // them to YES.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            usernameInput.setAutofillHints(View.AUTOFILL_HINT_PHONE);
            usernameInput.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_AUTO);

            passwordInput.setAutofillHints(View.AUTOFILL_HINT_PASSWORD);
            passwordInput.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_AUTO);
        }
    }

    private void bindClickListeners() {

        usernameOption.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                togglePopup();
            }
        });
        forgetPwdText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (ClickGuard.isFastClick()) return;

                // Starts the set-password flow in find-password mode without passing an account.
                SetPasswordFlow setPasswordFlow = new SetPasswordFlow(activity, null, PasswordAction.FIND_PWD);
                setPasswordFlow.start();
            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (ClickGuard.isFastClick()) return;

                // The keyboard is hidden before validation, so a failure toast is not covered by
                // it.
                DeviceInfo.hideKeyboard(activity, loginButton);
                // Both values are trimmed, so input made only of spaces reaches the checks as an
                // empty string.
                String username = usernameInput.getText().toString().trim();
                String password = passwordInput.getText().toString().trim();
                // The checks run in a fixed order: username, then password, then agreement. The
                // first one that fails shows its toast and stops the login.
                if (StringUtil.isEmpty(new String[]{username})) {
                    ToastUtils.show(R.string.input_username_msg);

                    return;
                } else if (StringUtil.isEmpty(new String[]{password})) {
                    ToastUtils.show(R.string.input_password_msg);

                    return;
                } else if (!agreementChecked) {
                    ToastUtils.show(R.string.confirm_agreement_text);

                    return;
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Committing the autofill session tells the autofill service that the values
                    // are final, so it can offer to save them before the login starts.
                    activity.getSystemService(AutofillManager.class).commit();
                }

                UserManager.getInstance().loginByPwd(activity, username, password);
            }
        });
    }

    @Override
    public void resume() {
        super.resume();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // These fields are null until the content callback has run, so the checks cover a
            // resume that comes before it.
            if (usernameInput != null) {
                usernameInput.setAutofillHints(View.AUTOFILL_HINT_PHONE);
                usernameInput.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
            }

            if (passwordInput != null) {
                passwordInput.setAutofillHints(View.AUTOFILL_HINT_PASSWORD);
                passwordInput.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
            }
        }
    }

    @Override
    public void hide() {
        super.hide();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Calling setAutofillHints with no arguments clears the hints, and NO keeps both
            // fields out of autofill while the panel is hidden.
            usernameInput.setAutofillHints();
            usernameInput.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);

            passwordInput.setAutofillHints();
            passwordInput.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
        }
    }

    public final void showUserHistoryPopup() {
        // The stored SDK user list is read once, when the popup is built. Item clicks look up the
        // chosen name by position in this same list.
        final List<String> usernames = UserManager.getInstance().getSdkUserHistoryList(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_user, null);
        ListView listView = view.findViewById(R.id.lv_user);
        final DeletableListAdapter adapter = new DeletableListAdapter(activity, R.layout.pop_user_item, R.id.tv_username, usernames);
        adapter.setDeleteListener(new DeletableListAdapter.OnDeleteListener() {


            @Override
            public void onDelete(String username) {
                // Deleting a row also removes that user from storage through the user manager.
                UserManager.getInstance().deleteSdkUserByName(activity, username);
            }
        });
        adapter.setEditMode(true);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                String username = usernames.get(position);
                // The stored password for the chosen user is put in the field, and the eye toggle
                // is hidden while the field holds it. The watcher shows the toggle again once the
                // field has been emptied.
                String password = UserManager.getInstance().getSdkUserPassword(activity, username);
                passwordInput.setText(password);
                usernameInput.setText(username);
                passwordOption.setVisibility(View.GONE);
                passwordInput.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void afterTextChanged(Editable editable) {
                        if (TextUtils.isEmpty(passwordInput.getText())) {
                            passwordOption.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }
                });
                // The popup closes as soon as both fields have been filled.
                userPopup.dismiss();
            }
        });
        // The height fits three rows, each the username row's height less 3 dp. Example: a 150 px
        // row with 3 dp equal to 9 px gives (150 - 9) × 3 = 423 px.
        int height = (usernameItem.getHeight() - DeviceInfo.dpToPx(activity, 3.0F)) * 3;
        // The width skips the icon, and the same icon width is used as the x offset below, so the
        // list lines up under the text field. Example: a 900 px row with a 120 px icon gives a 780
        // px popup starting 120 px in. Being focusable lets outside taps and back close it.
        userPopup = new PopupWindow(view, usernameItem.getWidth() - usernameIcon.getWidth(), height, true);
        // A non-null background is what lets a PopupWindow close on outside touches on older
        // platform versions.
        userPopup.setBackgroundDrawable(new BitmapDrawable());
        userPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        userPopup.showAsDropDown(usernameItem, usernameIcon.getWidth(), 0);
    }

    /**
     * Only the first call builds the popup, because userPopup is never reset to null in this
     * class. Later toggles therefore show the user list that was read at that time.
     */
    public final synchronized void togglePopup() {
        if (userPopup == null) {
            showUserHistoryPopup();
        } else {
            if (userPopup.isShowing()) {
                userPopup.dismiss();

                // Focus is given up while the popup is hidden, so the input underneath keeps the
                // keyboard.
                userPopup.setFocusable(false);
            } else {
                // Focusable again, as at the first show, so outside taps and back dismiss it.
                userPopup.setFocusable(true);
                userPopup.showAsDropDown(usernameItem, usernameIcon.getWidth(), 0);
            }
        }
    }
}
