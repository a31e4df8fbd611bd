/*
 * Shows account actions as a scaled panel whose cells sit in a GridLayout. The constructor
 * captures the login user and shows the panel layout with the back icon visible and the help icon
 * hidden. Its content callback sets the logo, then runs initViews, then bindClickListeners. The
 * helper badge listener is added in initViews and removed in dismiss, and the helper cell leaves
 * through the dialog stack. Each cell's handler first passes a ClickGuard check, then opens an SDK
 * call, a web dialog, a password or real-name flow, or a server status check.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.ralnenor.sdk.RalnenorSDK;
import com.ralnenor.sdk.R;
import com.ralnenor.sdk.callback.Callable;
import com.ralnenor.sdk.channel.UserManager;
import com.ralnenor.sdk.channel.ralnenor.service.CommonHttpService;
import com.ralnenor.sdk.model.NewBaseModel;
import com.ralnenor.sdk.model.RealStatusResult;
import com.ralnenor.sdk.model.UserModel;
import com.ralnenor.sdk.util.ClickGuard;
import com.ralnenor.sdk.util.ResourceUtil;
import com.ralnenor.sdk.util.StringUtil;
import com.ralnenor.sdk.view.ScaleDialogPanel;

import dialog.PrivacyWebDialog;
import popup.stack.DialogStack;
import app.login.flow.RealNameLoginFlow;
import app.login.flow.SetPasswordFlow;
import app.account.PasswordAction;
import app.account.PasswordSetStatus;
import app.account.RealNameStatus;
import sdk.constant.ApiCode;
import sdk.constant.ResourceIds;
import badge.BadgeView;

public class AccountCenterGridDialog extends ScaleDialogPanel {
    public LinearLayout alterPwdItem;
    public LinearLayout switchAccountItem;
    public LinearLayout bindIdCardItem;
    public LinearLayout privacyItem;
    public LinearLayout userLicenseItem;
    public LinearLayout helperItem;
    public LinearLayout qqItem;
    public LinearLayout cancelAccountItem;
    public TextView titleText;
    public Activity activity;
    public int state;
    public UserModel loginUser;

    public AccountCenterGridDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        this.loginUser = UserManager.getInstance().getLoginUser();
        // The view work is all inside the content callback, which uses the view it is given, so it
        // does not depend on the order of the setters around it.
        showDialog(ResourceIds.LayoutRes.accountCenterPanel, false);
        setBackVisibility(View.VISIBLE);
        setHelpVisibility(View.GONE);
        setContentListener(new ScaleDialogBuilder.ContentViewListener() {
            @Override
            public void onViewCreated(View view, int orientation) {
                setLogoBackground(ResourceIds.ImageRes.diyAccountCenterLogo, false);
                // initViews comes before bindClickListeners, because the listeners dereference the
                // item fields that initViews assigns.
                initViews(view);
                bindClickListeners();

            }
        });
    }

    @Override
    public void showOnPush() {
        super.showOnPush();
        // state is reset to 0 after the panel's own showOnPush().
        state = 0;
    }

    @Override
    public void dismiss() {
        // Closes through the panel first, then unregisters the unread-count listener added in
        // initViews, so drawBadge is no longer called for this closed panel.
        super.dismiss();
        RalnenorSDK.getInstance().removeHelperUnreadCountChangeListener();
    }

    public final void initViews(View view) {
        // backView is inherited from ScaleDialogPanel and made visible in the constructor; here
        // its icon becomes a white close icon.
        backView.setImageResource(R.drawable.ic_close_white);
        GridLayout gridLayout = view.findViewById(R.id.grid_view);
        TextView usernameText = view.findViewById(R.id.tv_username);
        alterPwdItem = view.findViewById(R.id.item_alter_pwd);
        switchAccountItem = view.findViewById(R.id.item_switch_account);
        bindIdCardItem = view.findViewById(R.id.item_bind_id_card);
        privacyItem = view.findViewById(R.id.item_privacy);
        userLicenseItem = view.findViewById(R.id.item_userLicense);
        helperItem = view.findViewById(R.id.item_helper);
        qqItem = view.findViewById(R.id.item_qq);
        cancelAccountItem = view.findViewById(R.id.item_cancel_account);

        // Each cell is searched with the same iv_icon and tv_desc ids, scoped to that cell, so the
        // lookups must go through the cell and not through view.
        ImageView ivAlterPwdIcon = alterPwdItem.findViewById(R.id.iv_icon);
        TextView tvAlterPwdDesc = alterPwdItem.findViewById(R.id.tv_desc);
        ImageView ivSwitchAccountIcon = switchAccountItem.findViewById(R.id.iv_icon);
        TextView tvSwitchAccountDesc = switchAccountItem.findViewById(R.id.tv_desc);
        ImageView ivBindIdCardIcon = bindIdCardItem.findViewById(R.id.iv_icon);
        TextView tvBindIdCardDesc = bindIdCardItem.findViewById(R.id.tv_desc);
        ImageView ivPrivacyIcon = privacyItem.findViewById(R.id.iv_icon);
        TextView tvPrivacyDesc = privacyItem.findViewById(R.id.tv_desc);
        ImageView ivUserLicenseIcon = userLicenseItem.findViewById(R.id.iv_icon);
        TextView tvUserLicenseDesc = userLicenseItem.findViewById(R.id.tv_desc);
        ImageView ivHelperIcon = helperItem.findViewById(R.id.iv_icon);
        TextView tvHelperDesc = helperItem.findViewById(R.id.tv_desc);
        ImageView ivQqIcon = qqItem.findViewById(R.id.iv_icon);
        TextView tvQqDesc = qqItem.findViewById(R.id.tv_desc);
        ImageView ivCancelAccountIcon = cancelAccountItem.findViewById(R.id.iv_icon);
        TextView tvCancelAccountDesc = cancelAccountItem.findViewById(R.id.tv_desc);

        ivAlterPwdIcon.setImageResource(R.drawable.ic_password);
        ivSwitchAccountIcon.setImageResource(R.drawable.ic_account);
        ivBindIdCardIcon.setImageResource(R.drawable.ic_id);
        ivPrivacyIcon.setImageResource(R.drawable.ic_privacy);
        ivUserLicenseIcon.setImageResource(R.drawable.ic_userlicense);
        ivHelperIcon.setImageResource(R.drawable.ic_contact_helper);
        ivQqIcon.setImageResource(R.drawable.ic_qq);
        ivCancelAccountIcon.setImageResource(R.drawable.ic_cancel_account);

        // Only PasswordSetStatus.DONE selects the modify text. Any other value shows set-password.
        tvAlterPwdDesc.setText(loginUser.getIsSetPwd() == PasswordSetStatus.DONE.getCode() ? R.string.modify_pwd : R.string.set_pwd);
        tvSwitchAccountDesc.setText(R.string.switch_account);
        tvBindIdCardDesc.setText(R.string.real_name);

        tvPrivacyDesc.setText(R.string.privacy);
        tvUserLicenseDesc.setText(R.string.userLicense);
        tvHelperDesc.setText(R.string.contact_helper);
        tvQqDesc.setText(R.string.join_qq_group);
        tvCancelAccountDesc.setText(R.string.cancel_account);
        // When group joining is unsupported, the cell is hidden and also removed from gridLayout,
        // so the grid holds only the remaining cells. qqItem still points to the detached view and
        // still gets a listener in bindClickListeners.
        if (!RalnenorSDK.getInstance().isSupportJoinQQGroup()) {
            qqItem.setVisibility(View.GONE);
            gridLayout.removeView(qqItem);
        }
        // The localized label is joined with the masked username.
        usernameText.setText(ResourceUtil.getText(activity, R.string.account_center_login_user)+ StringUtil.maskString(loginUser.getUserName()));

        // Draws the current count, then redraws it on each change until dismiss removes the
        // listener.
        drawBadge(RalnenorSDK.getInstance().getHelperUnreadCount());
        RalnenorSDK.getInstance().addHelperUnreadCountChangeListener(new Callable<Integer>() {
            @Override
            public void call(Integer helperUnreadCount) {
                drawBadge(helperUnreadCount);
            }
        });
    }

    /**
     * Creates a new BadgeView per call and targets the whole helper cell, not just its label, with
     * the count.
     */
    public final void drawBadge(int badgeCount) {
        BadgeView badgeView = new BadgeView(activity);
        badgeView.setTargetView(helperItem);
        badgeView.setBadgeCount(badgeCount);
    }

    /**
     * Every handler here begins with the ClickGuard check, and a true result ends it with no
     * action. No listener is set on backView in this class.
     */
    private void bindClickListeners() {
        switchAccountItem.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickGuard.isFastClick()) {
                            return;
                        }
                        RalnenorSDK.getInstance().switchAccount(null);
                    }
                });
        alterPwdItem.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickGuard.isFastClick()) {
                            return;
                        }
                        // The mode follows the same PasswordSetStatus.DONE rule used for the row text.
                        SetPasswordFlow flow = loginUser.getIsSetPwd() == PasswordSetStatus.DONE.getCode() ?
                                new SetPasswordFlow(activity, loginUser, PasswordAction.MODIFY_PWD) :
                                new SetPasswordFlow(activity, loginUser, PasswordAction.SET_PWD);
                        // No completion callback is set on the flow, so the cell text chosen in
                        // initViews stays as it was after the flow ends.
                        flow.start();
                    }
                });
        privacyItem.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickGuard.isFastClick()) {
                            return;
                        }
                        new PrivacyWebDialog(activity)
                                .show(false, PrivacyWebDialog.TYPE_PRIVACY_SIMPLE, null);
                    }
                });
        userLicenseItem.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickGuard.isFastClick()) {
                            return;
                        }
                        new PrivacyWebDialog(activity)
                                .show(false, PrivacyWebDialog.TYPE_PROTOCOL, null);
                    }
                });

        bindIdCardItem.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickGuard.isFastClick()) {
                            return;
                        }
                        // RealNameStatus.DONE only shows a toast; any other value starts the
                        // real-name flow. A non-success code shows the server message.
                        CommonHttpService.checkRealNameStatus(activity, loginUser.getUid(), loginUser.getToken(), new Callable<NewBaseModel<RealStatusResult>>() {
                            @Override
                            public void call(NewBaseModel<RealStatusResult> newBaseModel) {
                                if (ApiCode.SUCCESS.getCode() == newBaseModel.getCode()) {
                                    if (newBaseModel.getData().getRealNameAuth() == RealNameStatus.DONE.getCode()) {
                                        ToastUtils.show(R.string.real_name_status_tips);
                                    } else {
                                        new RealNameLoginFlow(activity, loginUser).start();
                                    }
                                } else {
                                    ToastUtils.show(newBaseModel.getMessage());
                                }
                            }
                        });
                    }
                });
        helperItem.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickGuard.isFastClick()) {
                            return;
                        }
                        // Opens the helper first, then pops the dialog stack for this activity
                        // instead of calling dismiss here.
                        RalnenorSDK.getInstance().helper(null, null);
                        DialogStack.getInstance().pop(activity);
                    }
                });
        qqItem.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickGuard.isFastClick()) {
                            return;
                        }
                        RalnenorSDK.getInstance().joinQQGroup();
                    }
                });
        cancelAccountItem.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickGuard.isFastClick()) {
                            return;
                        }
                        // Opens a fixed address in the external browser; no account state in this
                        // panel changes.
                        RalnenorSDK.getInstance().openExternalBrowser(activity, "https://support.example");
                    }
                });
    }
}
