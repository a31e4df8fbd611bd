/*
 * Builds and runs a full-screen account settings dialog for the logged-in user. The constructor
 * reads the login user once. It then creates an SdkDialog whose inflation callback runs initViews
 * and then setClickListeners, so the view fields exist before any listener reads them. initViews
 * pads the content past the status bar, fills each row's icon and text, masks the username and
 * starts the helper unread badge. It also registers a count listener that dismiss removes again.
 * Every row click except back first passes a ClickGuard check, then hands off to an SDK call, a
 * web dialog, a password or real-name flow, or a server status check.
 */
package app.dialog;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.ralnenor.sdk.util.DeviceInfo;
import com.ralnenor.sdk.util.ResourceUtil;
import com.ralnenor.sdk.util.StringUtil;

import dialog.PrivacyWebDialog;
import dialog.SdkDialog;
import app.login.flow.RealNameLoginFlow;
import app.login.flow.SetPasswordFlow;
import app.account.PasswordAction;
import app.account.PasswordSetStatus;
import app.account.RealNameStatus;
import sdk.constant.ApiCode;
import sdk.constant.ResourceIds;
import badge.BadgeView;

public class AccountCenterDialog {
    public RelativeLayout alterPwdItem;
    public Button switchAccountButton;
    public RelativeLayout bindIdCardItem;
    public RelativeLayout privacyItem;
    public RelativeLayout userLicenseItem;
    public RelativeLayout helperItem;
    public RelativeLayout qqItem;
    public RelativeLayout cancelAccountItem;
    public RelativeLayout privacyCollectionItem;
    public RelativeLayout thirdpartyCollectionItem;
    public Activity activity;
    public TextView titleText;
    public ImageView backButton;
    public TextView helperDescText;
    public ImageView logoImage;
    /**
     * Captured once, at construction. The row text, the password flow and the real-name check all
     * read this same instance, so a login change made later is seen only by a newly built dialog.
     */
    public UserModel loginUser;
    public int pendingState;
    public SdkDialog dialog;

    /**
     * Creates the dialog but does not show it. Because it is not cancelable, within this class
     * only dismiss closes it, reached from the back icon or the helper row.
     */
    public AccountCenterDialog(Activity activity) {
        this.activity = activity;
        this.loginUser = UserManager.getInstance().getLoginUser();
        dialog = new SdkDialog.Builder(activity)
                .setLayout(ResourceIds.LayoutRes.accountCenter, false)
                .setCancelable(false)
                .setListener(new SdkDialog.OnViewInflatedListener() {
                    @Override
                    public void onInflated(View contentView, int orientation) {
                        // initViews must run first, because setClickListeners dereferences the row
                        // fields it assigns and would throw a NullPointerException otherwise.
                        initViews(contentView);
                        setClickListeners();
                    }
                }).create();

    }

    public void show() {
        // The dialog and its inflation callback were set up in the constructor; the full-screen
        // setting is applied with false after the dialog is shown.
        dialog.show();
        dialog.applyFullScreen(false);
    }

    /**
     * Resets pendingState and closes the dialog when one exists. It then unregisters the
     * unread-count listener added in initViews, so later count changes stop reaching showBadge for
     * this closed dialog.
     */
    public void dismiss() {
        pendingState = 0;
        if (dialog != null) {
            dialog.dismiss();
        }
        RalnenorSDK.getInstance().removeHelperUnreadCountChangeListener();
    }

    /**
     * Builds a new BadgeView on each call and attaches it to the helper row's label with the given
     * count. Called once with the current count in initViews and again from the change listener on
     * each update.
     */
    public final void showBadge(int badgeCount) {
        BadgeView badgeView = new BadgeView(activity);
        badgeView.setTargetView(helperDescText);
        badgeView.setBadgeCount(badgeCount);
    }

    public final void initViews(View contentView) {
        RelativeLayout rlHead = contentView.findViewById(R.id.rl_title_head);
        LinearLayout llContent = contentView.findViewById(R.id.ll_account_content);
        int statusBarHeight = DeviceInfo.getStatusBarHeight(activity);
        // Shift the content past the status bar: down in portrait, right in landscape
        if (dialog.getOrientation() == Configuration.ORIENTATION_PORTRAIT) {
            // Adds the status bar height to the existing padding instead of replacing it. For
            // example, a top padding of 16px with a 24px status bar becomes 40px; the landscape
            // branch adds the same amount on the left instead.
            rlHead.setPadding(rlHead.getPaddingLeft(), rlHead.getPaddingTop() + statusBarHeight, rlHead.getPaddingRight(), rlHead.getPaddingBottom());
            llContent.setPadding(llContent.getPaddingLeft(), llContent.getPaddingTop() + statusBarHeight, llContent.getPaddingRight(), llContent.getPaddingBottom());
        } else {
            rlHead.setPadding(rlHead.getPaddingLeft() + statusBarHeight, rlHead.getPaddingTop(), rlHead.getPaddingRight(), rlHead.getPaddingBottom());
            llContent.setPadding(llContent.getPaddingLeft() + statusBarHeight, llContent.getPaddingTop(), llContent.getPaddingRight(), llContent.getPaddingBottom());
        }

        logoImage = contentView.findViewById(R.id.iv_logo);
        // direct is true, so the name is used as is with no orientation suffix. This call must
        // come after logoImage is assigned, because updateLogo returns early while that field is
        // null.
        updateLogo(ResourceIds.ImageRes.diyAccountCenterHead, true);
        backButton = contentView.findViewById(R.id.iv_back);
        TextView usernameText = contentView.findViewById(R.id.tv_username);
        alterPwdItem = contentView.findViewById(R.id.item_alter_pwd);
        switchAccountButton = contentView.findViewById(R.id.btn_switch_account);
        bindIdCardItem = contentView.findViewById(R.id.item_bind_id_card);
        privacyItem = contentView.findViewById(R.id.item_privacy);
        userLicenseItem = contentView.findViewById(R.id.item_userLicense);
        helperItem = contentView.findViewById(R.id.item_helper);
        qqItem = contentView.findViewById(R.id.item_qq);
        cancelAccountItem = contentView.findViewById(R.id.item_cancel_account);
        privacyCollectionItem = contentView.findViewById(R.id.item_privacyCollection);
        thirdpartyCollectionItem = contentView.findViewById(R.id.item_thirdpartyCollection);


        // Every row is searched with the same iv_icon and tv_desc ids, scoped to that row. A
        // lookup through contentView would return the first match in the whole layout, not this
        // row's view.
        ImageView ivAlterPwdIcon = alterPwdItem.findViewById(R.id.iv_icon);
        TextView tvAlterPwdDesc = alterPwdItem.findViewById(R.id.tv_desc);
        ImageView ivBindIdCardIcon = bindIdCardItem.findViewById(R.id.iv_icon);
        TextView tvBindIdCardDesc = bindIdCardItem.findViewById(R.id.tv_desc);
        ImageView ivPrivacyIcon = privacyItem.findViewById(R.id.iv_icon);
        TextView tvPrivacyDesc = privacyItem.findViewById(R.id.tv_desc);
        ImageView ivUserLicenseIcon = userLicenseItem.findViewById(R.id.iv_icon);
        TextView tvUserLicenseDesc = userLicenseItem.findViewById(R.id.tv_desc);
        ImageView ivHelperIcon = helperItem.findViewById(R.id.iv_icon);
        ImageView ivPrivacyCollectionIcon = privacyCollectionItem.findViewById(R.id.iv_icon);
        TextView tvPrivacyCollectionDesc = privacyCollectionItem.findViewById(R.id.tv_desc);
        ImageView ivThirdpartyCollectionIcon = thirdpartyCollectionItem.findViewById(R.id.iv_icon);
        TextView tvThirdpartyCollectionDesc = thirdpartyCollectionItem.findViewById(R.id.tv_desc);
        // Kept as a field rather than a local, because showBadge targets it later, including from
        // the unread-count listener.
        helperDescText = helperItem.findViewById(R.id.tv_desc);
        ImageView ivQqIcon = qqItem.findViewById(R.id.iv_icon);
        TextView tvQqDesc = qqItem.findViewById(R.id.tv_desc);
        ImageView ivCancelAccountIcon = cancelAccountItem.findViewById(R.id.iv_icon);
        TextView tvCancelAccountDesc = cancelAccountItem.findViewById(R.id.tv_desc);


        ivAlterPwdIcon.setImageResource(R.drawable.ic_password);
        ivBindIdCardIcon.setImageResource(R.drawable.ic_id);
        ivPrivacyIcon.setImageResource(R.drawable.ic_privacy);
        ivUserLicenseIcon.setImageResource(R.drawable.ic_userlicense);
        ivHelperIcon.setImageResource(R.drawable.ic_contact_helper);
        ivQqIcon.setImageResource(R.drawable.ic_qq);
        ivCancelAccountIcon.setImageResource(R.drawable.ic_cancel_account);
        ivPrivacyCollectionIcon.setImageResource(R.drawable.ic_userlicense);
        ivThirdpartyCollectionIcon.setImageResource(R.drawable.ic_userlicense);
        // Hides the divider line of the cancel-account row only; the other rows keep theirs.
        cancelAccountItem.findViewById(R.id.vw_line).setVisibility(View.GONE);

        // Only PasswordSetStatus.DONE counts as having a password. Any other value shows the
        // set-password text. The click handler below uses the same rule.
        tvAlterPwdDesc.setText(loginUser.getIsSetPwd() == PasswordSetStatus.DONE.getCode() ? R.string.modify_pwd : R.string.set_pwd);
        switchAccountButton.setText(R.string.switch_account);
        tvBindIdCardDesc.setText(R.string.real_name);
        tvPrivacyDesc.setText(R.string.privacy);
        tvUserLicenseDesc.setText(R.string.userLicense);
        helperDescText.setText(R.string.contact_helper);
        tvQqDesc.setText(R.string.join_qq_group);
        tvCancelAccountDesc.setText(R.string.cancel_account);
        tvPrivacyCollectionDesc.setText(R.string.txt_privacyCollection);
        tvThirdpartyCollectionDesc.setText(R.string.txt_thirdpartyCollection);

        // When the SDK reports no group-join support, qqItem is hidden, so its click handler
        // cannot be reached.
        if (!RalnenorSDK.getInstance().isSupportJoinQQGroup()) {
            qqItem.setVisibility(View.GONE);
        }
        // The localized label and the masked username are joined into one string;
        // StringUtil.maskString decides how much of the name is hidden.
        usernameText.setText(ResourceUtil.getText(activity, R.string.account_center_login_user)+ StringUtil.maskString(loginUser.getUserName()));

        // Draws the current count first, then registers for changes, so the badge is correct even
        // before any change arrives; dismiss removes this registration.
        showBadge(RalnenorSDK.getInstance().getHelperUnreadCount());
        RalnenorSDK.getInstance().addHelperUnreadCountChangeListener(new Callable<Integer>() {
            @Override
            public void call(Integer helperUnreadCount) {
                showBadge(helperUnreadCount);
            }
        });
    }

    /**
     * Sets logoImage from a drawable name. With direct false the orientation picks a suffix, so
     * "logo" becomes "logo_portrait" or "logo_landscape". A non-positive id from the lookup leaves
     * the current image unchanged, and nothing happens before initViews assigns logoImage.
     */
    public void updateLogo(String resourceName, boolean direct) {
        if (logoImage == null) return;
        if (!direct)
            resourceName = resourceName + (dialog.getOrientation() == Configuration.ORIENTATION_PORTRAIT ? "_portrait" : "_landscape");
        int resId = ResourceUtil.getDrawableRes(activity, resourceName);
        if (resId > 0) logoImage.setImageResource(resId);
    }

    public final void setClickListeners() {
        // Of all the handlers set here, only the back icon skips ClickGuard. It closes through
        // dismiss, so the unread-count listener is removed as well.
        backButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
        switchAccountButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A true result from ClickGuard.isFastClick ends the handler with no
                        // action. The same check opens each remaining handler below.
                        if (ClickGuard.isFastClick()) {
                            return;
                        }
                        // Passes null to switchAccount; this handler does not dismiss the dialog
                        // itself.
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
                        // The flow mode follows the same PasswordSetStatus.DONE rule used for the row
                        // text.
                        SetPasswordFlow flow = loginUser.getIsSetPwd() == PasswordSetStatus.DONE.getCode() ?
                                new SetPasswordFlow(activity, loginUser, PasswordAction.MODIFY_PWD) :
                                new SetPasswordFlow(activity, loginUser, PasswordAction.SET_PWD);
                        // When the flow reports a set password, this re-reads the flag from the
                        // same loginUser handed to the flow. The row label turns to modify only if
                        // that object's flag now equals DONE.
                        flow.onPasswordSet = new Runnable() {
                            @Override
                            public void run() {
                                ((TextView) alterPwdItem.findViewById(R.id.tv_desc)).setText(loginUser.getIsSetPwd() == PasswordSetStatus.DONE.getCode() ? R.string.modify_pwd : R.string.set_pwd);
                            }
                        };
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
                        // The privacy and license rows open the same web dialog class and differ
                        // only in the type constant; both pass false and null.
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
        privacyCollectionItem.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                // Both collection rows hand everything to the SDK singleton, with no local state
                // involved.
                RalnenorSDK.getInstance().showPrivacyCollection();
            }
        });
        thirdpartyCollectionItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                RalnenorSDK.getInstance().showThirdpartyCollection();
            }
        });

        bindIdCardItem.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickGuard.isFastClick()) {
                            return;
                        }
                        // Asks the server for the current status instead of trusting local state.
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
                        // Opens the helper, then closes this dialog, which is not on the dialog
                        // stack.
                        RalnenorSDK.getInstance().helper(null, null);
                        dismiss();
                    }
                });
        qqItem.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickGuard.isFastClick()) {
                            return;
                        }
                        // Reachable only when group joining was supported at initViews time, since
                        // the row is hidden otherwise.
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
                        // dialog changes.
                        RalnenorSDK.getInstance().openExternalBrowser(activity, "https://support.example");
                    }
                });
    }
}
