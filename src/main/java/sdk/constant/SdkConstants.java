/*
 * Gathers fixed names and values shared across the SDK: module and package names, preference and
 * file keys, limits, and addresses for support and agreement pages. Each one is a static final
 * constant expression, so callers compile its value in. SDK_PREF_NAME is SDK_NAME itself, so
 * renaming the module also renames the preferences file. PLUGIN_PACKAGE_PREFIX ends with a dot, so
 * a simple class name can be appended directly.
 */
package sdk.constant;

public class SdkConstants {

	public static final String ENCRYPTED_DATA = "U2FsdGVkX1/Mv5gOOz+H5nmChnwPhVj7jtUr2JEsqI4=";
	public static final String CIPHER_KEY = "YOUR_KEY_16_CHAR";

	/**
	 * 渠道登录的模块
	 */
	public static final String LOGIN_MODULE = "ralnenor_login";

	/**
	 * 客服地址
	 */
	public static final String SERVICE_URL = "https://kefu.example";

	/**
	 * 帮助中心地址
	 */
	public static final String HELP_URL = "https://iphelper.example";


	/**
	 * An ISO 4217 currency code.
	 */
	public static final String CURRENCY = "CNY";

	/**
	 * sdk 包名
	 */
	public static final String SDK_PACKAGE = "com.ralnenor.sdk";

	/**
	 * sdk插件包地址前缀
	 */
	public static final String PLUGIN_PACKAGE_PREFIX = SDK_PACKAGE + ".plug.";

	/**
	 * sdk 模块名
	 */
	public static final String SDK_NAME = "ralnenor";

	/**
	 * 存储在应用存储目录(data/data/...)目录下的文件夹名称
	 */
	public static final String FILES_DIR_NAME = "FilesDir";

	/**
	 * policy文件是否存在key
	 */
	public static final String POLICY_EXIST_FILE_KEY = "policy_exist_file_24";
	/**
	 * policy文件是否存在类型
	 */
	public static final String POLICY_EXIST_TYPE_KEY = "policy_exist_type_24";

	/**
	 * 预配置文件
	 */
	public static final String PRE_CONFIG_FILE = "preConfig";

	/**
	 * 语言 key
	 */
	public static final String LANGUAGE_KEY = "language";

	/**
	 * 使用的SP文件名称
	 */
	public static final String SDK_PREF_NAME = SDK_NAME;

	/**
	 * 默认登录用户信息key
	 */
	public static final String DEFAULT_USER_KEY = "defaultUser";

	/**
	 * 60000 ms is 60 seconds.
	 */
	public static final long TIMEOUT_MS = 60000;

	public static final int MAX_RETRY = 5;

	/**
	 * 存储uuid
	 */
	public static final String UUID_FILE_NAME = "uuid.txt";

	/**
	 * sdk数据存储目录
	 */
	public static final String SDK_DIR_NAME = "ralnenorSDK";

	/**
	 * JS对象名称
	 */
	public static final String JS_BRIDGE_NAME = "jsObject";

	/**
	 * SplashSDK启动图存入data目录下的前缀
	 */
	public static final String SPLASH_IMAGE_PREFIX = "splash_img_";

	public static final String HELPER_NAME = "ralnenor_sdk_helper";

	/**
	 * qq 客服前面格式 + 客服号
	 */
	public static final String QQ_AGENT_URL_PREFIX = "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D";

	/**
	 * 存入sp的键
	 */
	public static final String PAY_WAY_DATA_KEY = "payWay_data";

	/**
	 * 第三方共享用户信息协议地址
	 */
	public static final String THIRD_PROTOCOL_URL = "https://static.example/protocol/collection/app/third/index.html";
	/**
	 * 隐私协议
	 */
	public static final String PRIVACY_PROTOCOL_URL = "https://static.example/protocol/collection/app/privacy/index.html";
	/**
	 * 协议说明框
	 */
	public static final String PROTOCOL_TIPS_URL = "https://static.example/sdk/protocolTips.html";
	/**
	 * 用户使用协议
	 */
	public static final String USER_LICENSE_URL = "https://static.example/sdk/userLicense.html";
	/**
	 * 隐私协议
	 */
	public static final String PRIVACY_URL = "https://static.example/sdk/privacy.html";

	/**
	 * sdkId
	 */
	public static final String SDK_ID = "ralnenor";

}
