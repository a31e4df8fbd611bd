/*
 * Holds the SDK's single in-memory logged-in user and routes login work around it. Login actions
 * and result notifications go to an AccountHelper set through setAccountHelper. The prompts for
 * password setup, real-name checks, bans and minor time limits are shown as dialogs pushed on
 * DialogStack. After a login, saveNewSdkUser copies the server's user into loginUser, stamps it
 * with a signature that isUserLogin later recomputes, and writes an encrypted JSON copy to
 * preferences. getAutoLoginUser reads that copy back, falling back to UserStore, and userLogout
 * clears both, while the username and account history methods pass straight through to
 * UsernameStore and UserStore.
 */
package com.ralnenor.sdk.channel;

import android.app.Activity;
import android.text.TextUtils;

import com.ralnenor.sdk.RalnenorSDK;
import com.ralnenor.sdk.R;
import com.ralnenor.sdk.SdkConfigManager;
import com.ralnenor.sdk.callback.Callable;
import com.ralnenor.sdk.callback.IOnLoginListener;
import com.ralnenor.sdk.model.UserModel;
import com.ralnenor.sdk.util.CryptoUtil;
import com.ralnenor.sdk.util.DateUtil;
import com.ralnenor.sdk.util.PermissionUtils;
import com.ralnenor.sdk.util.PrefsUtil;
import com.ralnenor.sdk.util.ResourceUtil;
import com.ralnenor.sdk.util.SignUtil;
import com.ralnenor.sdk.util.StringUtil;
import com.ralnenor.sdk.view.CustomAlertDialogBuilder;
import com.ralnenor.sdk.view.ScaleDialogPanel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.account.AccountHelper;
import app.account.PasswordAction;
import app.account.PasswordSetStatus;
import app.dialog.DialogHelper;
import app.dialog.PhoneLoginView;
import app.dialog.ScaleDialogBuilder;
import app.login.flow.RealNameLoginFlow;
import app.login.flow.SetPasswordFlow;
import dialog.confirm.ConfirmDialogs;
import popup.stack.DialogStack;
import sdk.constant.ResourceIds;
import sdk.constant.ResultCode;
import storage.UserStore;
import storage.UsernameStore;

/**
 * 用户帐号进行管理
 *
 */
public class UserManager {
	/**
	 * Receives forwarded logins and status reports; loginSuccessNotify, loginFailNotify, autoLogin
	 * and loginByPwd do nothing while it is null, so setAccountHelper must run before them.
	 */
	public AccountHelper accountHelper;
	public static UserManager instance;
	/**
	 * Current session user, filled by saveNewSdkUser and set to null by userLogout; isUserLogin
	 * validates its signature rather than only testing it for null.
	 */
	public UserModel loginUser;
	/**
	 * Created on the first showLoginIndexDialog call, with that call's activity, and reused by
	 * every later call.
	 */
	public PhoneLoginView loginIndexDialog;

	
	/**
	 * Lazily creates the shared instance on the first call; later calls return the same object.
	 */
	public static UserManager getInstance() {
		if (instance == null) {
			instance = new UserManager();
		}
		return instance;
	}

	/**
	 * 登录成功
	 */
	public void loginSuccessNotify(UserModel userModel){
		if (accountHelper!=null){
			accountHelper.sendLoginSuccess(userModel);
		}
	}

	public void loginFailNotify(ResultCode code, String message, boolean needConfirm){
		if (accountHelper!=null){
			accountHelper.sendStatus(code, message, needConfirm);
		}
	}

	public void autoLogin(UserModel userModel){
		if (accountHelper==null) return;
		accountHelper.login(userModel, true);
	}

	public void setAccountHelper(AccountHelper helper){
		accountHelper = helper;
	}

	public void remindSetPwdAuth(final Activity activity, final IOnLoginListener loginListener,
								 final UserModel userModel){
		boolean isReset = userModel.getIsSetPwd() == PasswordSetStatus.RESET.getCode();

		ScaleDialogBuilder builder = DialogHelper.getInstance()
				.showCheckDialog(activity, isReset, new Callable<Map<String, String>>() {
					@Override
					public void call(Map<String, String> map) {
						// The dialog reports the pressed button as the map entry action: submit
						// starts the initial set-password flow, and any other value, including a
						// missing one, closes every stacked dialog and reports onLogin(null) to
						// the listener.
						String action = map.get("action");
						if ("submit".equals(action)){
							new SetPasswordFlow(activity, userModel, PasswordAction.INIT_SET_PWD).start();
						} else {
							DialogStack.getInstance().dismissAll();
							if (loginListener != null) {
								loginListener.onLogin(null);
							}
						}
					}
				});

		// The builder is shown by pushing it on DialogStack, the same stack that dismissAll above
		// clears.
		DialogStack.getInstance().push(builder, activity);
	}

	/**
	 * 提示未实名认证
	 */
	public void remindRealNameAuth(Activity activity,IOnLoginListener loginListener, UserModel userModel){
		new RealNameLoginFlow(activity, userModel, loginListener).start();
	}

	/**
	 * Prefers the encrypted JSON cached under defaultUser in the ralnenor preferences, which
	 * saveNewSdkUser writes with the same six keys. If that entry is missing, or decryption or
	 * parsing throws, userModel stays null and the last user in UserStore is tried. Returns null
	 * when neither source yields a user.
	 */
	public UserModel getAutoLoginUser(Activity activity) {
		UserModel userModel = null;
		String str = (String) PrefsUtil.getPrefFrom(activity, "ralnenor", "defaultUser", "");
		if (!TextUtils.isEmpty(str)) {
			try {
				String loginStr  = CryptoUtil.decrypt(str, "YOUR_ENCRYPT_KEY");
				JSONObject jsonObject = new JSONObject(loginStr);
				userModel = new UserModel();
				userModel.setUserName(jsonObject.optString("username"));
				userModel.setUserpwd(jsonObject.optString("userpwd"));
				userModel.setTimestamp(jsonObject.optString("timestamp"));
				userModel.setToken(jsonObject.optString("token"));
				userModel.setSid(jsonObject.optString("sid"));
				userModel.setUid(jsonObject.optString("uid"));
			} catch (Exception e) {
			}
		}
		if (userModel == null){
			userModel = new UserModel();
			// loadLastUser fills the fresh model in place; a false result discards it, so callers
			// get null rather than an empty model.
			if (!UserStore.getInstance().loadLastUser(activity, userModel)){
				userModel = null;
			}
		}
		return userModel;
	}

	public UserModel getLoginUser() {
		return loginUser;
	}

	/**
	 * 用户是否登录
	 */
	public boolean isUserLogin() {
		if (loginUser == null) {
			return false;
		}
		
		// A user missing a name, sid or check string counts as logged out. Otherwise the signature
		// of name and sid is recomputed with the same key saveNewSdkUser used and must equal the
		// stored check string, so a user not stamped there, or changed after stamping, fails.
		if (StringUtil.isAnyEmpty(loginUser.getUserName(), loginUser.getSid(), loginUser.getCheckStr())){
			return false;
		}
		String check = SignUtil.sign(loginUser.getUserName(), loginUser.getSid(), "YOUR_LOGIN_SIGN_KEY");
		return loginUser.getCheckStr().equals(check);
	}

	/**
	 * Removes the cached auto-login entry and the last user's sid in UserStore, then drops the
	 * session user, so neither isUserLogin nor the preference branch of getAutoLoginUser finds
	 * this user afterwards.
	 */
	public void userLogout(Activity activity) {
		PrefsUtil.removePrefFrom(activity, 
				"ralnenor", "defaultUser");
		UserStore.getInstance().clearLastUserSid(activity);
		loginUser = null;
	}


	/**
	 *
	 * 保存最近一次用户名
	 */
	public void saveLoginUsername(Activity context, String username){
		UsernameStore.getInstance().saveUsername(context, username);
	}

	/**
	 *
	 * 删除最近一次用户名
	 */
	public void deleteUsername(Activity context, String username){
		UsernameStore.getInstance().deleteUsername(context, username);
	}

	/**
	 *
	 * 获取所有缓存一次用户名
	 */
	public List<String> getUsernameHistoryList(Activity context){
		return UsernameStore.getInstance().listUsernames(context);
	}

	/**
	 * 保存最近一次用户登录信息
	 */
	public void saveLoginUser(Activity context, UserModel userModel) {
		UserStore.getInstance().saveUserSafe(context, userModel);
	}

	/**
	 * Reuses the existing loginUser object when there is one and overwrites its fields from the
	 * server's model, so any other holder of that reference sees the new values.
	 */
	public void saveNewSdkUser(Activity context, UserModel userModel) {

		if (loginUser==null) {
			loginUser = new UserModel();
		}
		loginUser.setGame(SdkConfigManager.getInstance().getGame());
		loginUser.setToken(userModel.getToken());
		loginUser.setUid(userModel.getUid());
		loginUser.setTimestamp(userModel.getTimestamp());
		loginUser.setUserName(userModel.getUserName());
		loginUser.setSid(userModel.getUid());
		loginUser.setUid(userModel.getUid());

		loginUser.setIsFast(userModel.getIsFast());
		loginUser.setStatus(userModel.getStatus());
		loginUser.setMessage(userModel.getMessage());
		loginUser.setRealNameAuth(userModel.getRealNameAuth());
		loginUser.setAdult(userModel.getAdult());
		loginUser.setAge(userModel.getAge());
		loginUser.setChannelNo(userModel.getChannelNo());
		loginUser.setBind(userModel.getBind());
		loginUser.setRegisterTime(userModel.getRegisterTime());
		loginUser.setCode(userModel.getCode());
		loginUser.setIsSetPwd(userModel.getIsSetPwd());
		loginUser.setIsRegister(userModel.getIsRegister());
		loginUser.setUsableTime(userModel.getUsableTime());
		loginUser.setTip(userModel.getTip());
		loginUser.setShowProtocol(userModel.getShowProtocol());

		// The check string is computed after the copies above, from the name and sid now held in
		// loginUser; isUserLogin compares against exactly this value.
		loginUser.setCheckStr(SignUtil.sign(loginUser.getUserName(), loginUser.getSid(), "YOUR_LOGIN_SIGN_KEY"));
		// The cached JSON is built from the incoming model, not from loginUser, and includes its
		// userpwd. If building or encrypting throws, cacheStr stays null and the previously cached
		// entry is left in place.
		String cacheStr = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("username", userModel.getUserName());
			jsonObject.put("uid", userModel.getUid());
			jsonObject.put("userpwd", userModel.getUserpwd());
			jsonObject.put("timestamp", userModel.getTimestamp());
			jsonObject.put("token", userModel.getToken());
			jsonObject.put("sid", userModel.getSid());
			cacheStr = CryptoUtil.encrypt(jsonObject.toString(), "YOUR_ENCRYPT_KEY");
		} catch (Exception e) {
		}

		if (!TextUtils.isEmpty(cacheStr)) {
			PrefsUtil.putPrefTo(context, "ralnenor",
					"defaultUser", cacheStr);
		}
	}

	/**
	 * The login is issued from the permission callback, which ignores requestCode, so it runs
	 * whenever that callback fires; nothing happens when accountHelper is null.
	 */
	public void loginByPwd(final Activity context, final String username, final String userpwd){
		if (accountHelper==null) return;
		PermissionUtils.requestPermissions(context, PermissionUtils.FLAG_WRITE_EXTERNAL_STORAGE, 
				ResourceUtil.getStringRes(context, ResourceIds.StringRes.requestPermissionMsg), new PermissionUtils.PermissionCallback() {
					
					@Override
					public void onPermissionResult(int requestCode) {
						accountHelper.loginByPassword(username, userpwd);
					}
				});
	}


	
	/**
	 * Returns an empty string when no stored user matches username or the stored password is
	 * empty; otherwise the stored value is decrypted with the same key used for the auto-login
	 * cache.
	 */
	public String getSdkUserPassword(Activity context, String username){
		UserModel user = UserStore.getInstance().findUser(context, username);
		String pwd = "";
		if (user!=null && !TextUtils.isEmpty(user.getUserpwd())) {
			String encryptedPwd = user.getUserpwd();
			pwd  = CryptoUtil.decrypt(encryptedPwd, "YOUR_ENCRYPT_KEY");
		}
		return pwd;
	}
	
	public List<String> getSdkUserHistoryList(Activity context){
		List<UserModel> users = UserStore.getInstance().listUsers(context);
		List<String> names = new ArrayList<String>();
		// A null list from UserStore yields an empty list, so this method never returns null.
		if (users == null) {
			return names;
		}
		
		for (UserModel userModel : users) {
			names.add(userModel.getUserName());
		}
		return names;
	}
	
	public void deleteSdkUserByName(Activity context, String username){
		UserStore.getInstance().deleteUser(context, username);
	}

	/**
	 * 显示登录方式 选择对话框
	 */
	public synchronized void showLoginIndexDialog(final Activity activity) {
		if (loginIndexDialog == null) {
			loginIndexDialog = new PhoneLoginView(activity);
		}

		DialogStack.getInstance().push(loginIndexDialog, activity);
		// The back callback is replaced on every call and reports CANCEL_LOGIN with the localized
		// cancel message and no confirmation through accountHelper.
		loginIndexDialog.setBackCallback(new ScaleDialogPanel.BackCallback() {
			@Override
			public void onBack() {
				String msg = ResourceUtil.getStringRes(activity, ResourceIds.StringRes.userCancelLoginMsg);
				accountHelper.sendStatus(ResultCode.CANCEL_LOGIN, msg, false);
			}
		});
	}

	/**
	 * 展示账号异常对话框
	 */
	public void showAccountLimitLogin(final Activity activity, UserModel userModel){
		String msg = null;
		// Ban type 0 uses the permanent-ban text. Any other type treats getBanTimeLong as epoch
		// milliseconds, formats it with DATE_FORMAT and substitutes it for the XXX marker in the
		// timed-ban text.
		if (userModel.getBanType() == 0) {// permanent ban
			msg = ResourceUtil.getText(activity, R.string.account_limit_permanent_tip);
		} else {
			Long longTime = userModel.getBanTimeLong();
			Date banTime = new Date(longTime.longValue());
			String banTimeText = DateUtil.formatDate(banTime, DateUtil.DATE_FORMAT);
			msg = ResourceUtil.getText(activity, R.string.account_limit_tip).replace("XXX", banTimeText);
		}

		// The first button closes all stacked dialogs and opens the SDK helper; the second
		// finishes the activity and ends the process.
		ConfirmDialogs.showTwoButtons(activity, msg,
				ResourceUtil.getText(activity, R.string.contact_helper),
				ResourceUtil.getText(activity, R.string.exit_game),
				new Callable<CustomAlertDialogBuilder>() {
					@Override
					public void call(CustomAlertDialogBuilder builder) {
						DialogStack.getInstance().dismissAll();
						RalnenorSDK.getInstance().helper(null,null);
					}
				},
				new Callable<CustomAlertDialogBuilder>() {
					@Override
					public void call(CustomAlertDialogBuilder builder) {
						activity.finish();
						System.exit(0);
					}
				});

		// The failure is reported right after the dialog is shown, not when a button is pressed,
		// with an empty message and no confirmation.
		UserManager.getInstance().loginFailNotify(ResultCode.FAILED,"",false);
	}

	/**
	 *未成年人超过使用时间
	 */
	public void showAccountMinorsOutTime(final Activity activity, String time){
		// time is passed as the dialog's message text, and its only button finishes the activity
		// and exits the process.
		ConfirmDialogs.showTitledMessage(activity,
				ResourceUtil.getStringRes(activity, ResourceIds.StringRes.wallowText),
				time,
				new Callable<CustomAlertDialogBuilder>() {
					@Override
					public void call(CustomAlertDialogBuilder builder) {
						activity.finish();
						System.exit(0);
					}
				});
		// As in showAccountLimitLogin, FAILED is reported as soon as the dialog is shown.
		UserManager.getInstance().loginFailNotify(ResultCode.FAILED,"",false);
	}

}
