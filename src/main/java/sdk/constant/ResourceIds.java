/*
 * Holds resource names as strings, grouped by kind, to be resolved to ids at runtime;
 * WelcomeBarDialog, for instance, passes StringRes.welcomeMsg to ResourceUtil.getStringRes. Each
 * value must match a resource file or entry name exactly. The fields are static but not final, so
 * they can be reassigned and are not compile-time constants.
 */
package sdk.constant;

/**
 *  资源Id
 *  存储资源名称
 */
public class ResourceIds {

	/**
	 * 颜色
	 */
	public static final class ColorRes {

		/**
		 * Color resource names, looked up by name in the same way as the strings.
		 */
		public static String commonTextGray = "common_text_gray";

		public static String white = "white";
		/**
		 * 按钮上的字体颜色
		 */
		public static String btTextColor = "bt_text_color";
	}

	/**
	 * 图片
	 */
	public static final class ImageRes {

		public static String permissionPhoneIcon = "ic_permission_phone";
		/**
		 * 定制登录logo
		 */
		public static String diyLoginLogo = "diy_login_logo";

		public static String diyAccountCenterLogo = "diy_account_center_logo";

		public static String diyAccountCenterHead = "diy_account_center_head";
	}

	/**
	 * Holds a fully qualified class name rather than a resource name, so it must match the class's
	 * real package path.
	 */
	public static final class ServiceRes {

		/**
		 * 服务的类名
		 */
		public static String serviceClassName = "com.ralnenor.sdk.channel.RalnenorService";
	}

	/**
	 * 资源字符串
	 */
	public static final class StringRes {

		public static String statePermissionName = "state_permission_name";

		public static String storagePermissionName = "storage_permission_name";

		public static String confirmText = "confirm_text";

		public static String hintText = "hint_text";

		public static String deleteMsg = "delete_msg";
		public static String deleteText = "delete_text";
		public static String cancelText = "cancel_text";
		/**
		 * The resolved text must contain XXX, which WelcomeBarDialog replaces with the masked
		 * player id.
		 */
		public static String welcomeMsg = "welcome_msg";

		public static String waitPageLoadMsg = "wait_page_load_msg";
		public static String userCancelLoginMsg = "user_cancel_login_msg";
		public static String loginFailMsg = "login_fail_msg";
		public static String loginSuccessMsg = "login_success_msg";

		/**
		 * 提示
		 */
		public static String remindText = "remind_text";
		/**
		 * 手机号输入提示
		 */
		public static String phoneNumberHintText = "phone_number_hint_text";

		public static String waitOrderMsg = "wait_order_msg";

		public static String payCancelMsg = "pay_cancel_msg";

		public static String waitPayResultMsg = "wait_pay_result_msg";

		public static String payFailMsg = "pay_fail_msg";

		public static String requestPermissionMsg = "request_permission_msg";


		/**
		 * 权限跳转设置页面提示标题
		 */
		public static String titleSetting = "title_setting";

		public static String paySuccessMsg = "pay_success_msg";

		public static String wallowText = "wallow_text";
	}

	/**
	 * 布局资源Id
	 */
	public static final class LayoutRes {
		/**
		 * 实名认证
		 */
		public static String layoutRealNameAuthority = "layout_real_name_authority";

		/**
		 * Layout names follow resource file rules, using only lowercase letters, digits and
		 * underscores.
		 */
		public static String layoutSetPwd = "layout_set_pwd";
		public static String setPwdTip = "set_pwd_tip";

		public static String commonDialog = "common_dialog";

		public static String commonScaleDialog = "common_scale_dialog";

		public static String loginIndex = "login_index";

		public static String permissionConfirmDialog = "permission_confirm_dialog";

		public static String permissionRemindDialog = "permission_remind_dialog";

		/**
		 * 支付页面
		 */
		public static String payResult = "pay_result";

		public static String login = "login";
		/**
		 * 定制负账户中心面板
		 */
		public static String accountCenterPanel = "account_center_panel";
		/**
		 * 负账户中心界面
		 */
		public static String accountCenter = "account_center";
		/**
		 * 隐私协议界面
		 */
		public static String privacyPolicy = "privacy_policy";

		/**
		 * 协议提示框
		 */
		public static String privacyPolicyTipDialog = "privacy_policy_tip_dialog";

		public static String phoneAndCode = "phone_and_code";
		public static String vercodeLogin ="vercode_login";
	}
}
