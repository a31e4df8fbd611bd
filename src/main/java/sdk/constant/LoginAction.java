/*
 * Names each login-flow request by an action string plus a Chinese description; allValues lists
 * all nine in declaration order.
 */
package sdk.constant;

public enum LoginAction {
	LOGIN("login", "手机验证码/密码登录"),
	SEND_CODE("sendCode", " 获取验证码"),
	SET_PWD("setPwd", " 设置密码"),
	BIND_PHONE_LOGIN("bindAndLogin", "绑定手机号并登录"),
	REAL_NAME("realName", "实名认证"),
	CHECK_LOGIN("checkLogin", "自动登录playerLoginByToken"),
	SET_PWD_PHONE("setPwdPhone", "用手机号设置密码"),
	REAL_NAME_STATUS("realNameStatus", "查询实名认证状态"),
	PAY_ODER("payOrder","支付订单");

	/**
	 * Both fields are public and settable on shared enum instances, so a change affects every
	 * later use of that action.
	 */
	public String action;
	public String description;

	LoginAction(String action, String description) {
		this.action = action;
		this.description = description;
	}

	public static LoginAction[] allValues(){
		// Each call returns a new array; any constant added above must also be added here.
		return new LoginAction[]{
				LOGIN,
				SEND_CODE,
				SET_PWD,
				BIND_PHONE_LOGIN,
				REAL_NAME,
				CHECK_LOGIN,
				SET_PWD_PHONE,
				REAL_NAME_STATUS,
				PAY_ODER
		};
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getAction() {
		return action;
	}
}
