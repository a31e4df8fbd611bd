/*
 * Maps response codes to a string key and a Chinese description, and allCodes lists all twelve
 * constants in declaration order.
 */
package sdk.constant;

public enum ApiCode {
    SUCCESS(200, "success", "成功"),
    ACCOUNT_MINORS_OUT_TIME(1035, "anti", "未成年且不在游玩时间内"),
    ACCOUNT_LIMIT_LOGIN(1036, "limit_login", "封禁登录"),
    SEND_MT_FAST(2104, "send_mt_fast", "多次发送验证码"),
    TOKEN_INVALID(1001, "tokenInvalid", "token失效"),
    TOKEN_NOT_FOND(1025, "tokenNotFound", "没有登录信息"),
    /**
     * The two negative codes, -1 and -2, sit apart from the positive ones; ResultCode also uses -2
     * with a different meaning, so codes from the two enums cannot be mixed.
     */
    NET_FAILED(-1, "netFailed", "网络异常"),
    CREATE_ORDER_AGE_LESS_THAN_EIGHT(2518, "anti_pay_limit_8", "未成年人8充值金额超过额度限制"),
    CREATE_ORDER_AGE_EIGHT_SIXTEEN(2519, "anti_pay_limit_16", "未成年人16充值金额超过额度限制"),
    CREATE_ORDER_AGE_SIXTEEN_EIGHTEEN(2520, "anti_pay_limit_18", "未成年人18金额超过额度限制"),

    DATA_FAILED(-2, "dataFailed", "数据格式异常"),

    NEED_BIND_ACCOUNT(3202,"needBindAccount","第三方账户未绑定帐号");
    /**
     * Fields and setters are public on single shared enum instances, so any change is seen by
     * every user of that constant for the rest of the process.
     */
    public int code;


    public String key;

    public String message;


    ApiCode(int code, String key, String message) {
        this.code = code;

        this.key = key;

        this.message = message;
    }

    public static ApiCode[] allCodes() {
        // A fresh array is built on each call, so a caller may change it freely; any new constant
        // must also be added here to be listed.
        return new ApiCode[]{

                SUCCESS,
                ACCOUNT_MINORS_OUT_TIME,
                ACCOUNT_LIMIT_LOGIN,
                SEND_MT_FAST,
                TOKEN_INVALID,
                TOKEN_NOT_FOND,
                NET_FAILED,
                CREATE_ORDER_AGE_LESS_THAN_EIGHT,
                CREATE_ORDER_AGE_EIGHT_SIXTEEN,
                CREATE_ORDER_AGE_SIXTEEN_EIGHTEEN,
                DATA_FAILED,
                NEED_BIND_ACCOUNT
        };
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}
