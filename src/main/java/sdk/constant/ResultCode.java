/*
 * Lists client-side result codes with Chinese messages, and allCodes returns all six. Only code
 * has a setter and a getter; message is read from the public field.
 */
package sdk.constant;

public enum ResultCode {

    /**
     * Success is 1 and every failure is negative, with -99 as the generic failure.
     */
    SUCCESS(1, "成功"),
    FAILED(-99, "失败"),
    CANCEL_LOGIN(-2, "取消登录"),
    ENCRYPT_FAIL_MSG(-3, "加密消息失败"),
    PHONE_CODE_LOGIN_DATA_ERROR(-4, "验证码登录平台数据错误"),
    PAY_FAILED(-5, "充值失败");


    public int code;
    public String message;

    ResultCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static ResultCode[] allCodes() {
        return new ResultCode[]{
                SUCCESS,
                FAILED,
                CANCEL_LOGIN,
                ENCRYPT_FAIL_MSG,
                PHONE_CODE_LOGIN_DATA_ERROR,
                PAY_FAILED
        };
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
