/*
 * Names the password flows, each with a numeric code and a display message.
 */
package app.account;

public enum PasswordAction {
    INIT_SET_PWD(1, "强制设置密码"),
    FIND_PWD(2,"找回密码"),
    MODIFY_PWD(3, "修改密码"),
    /**
     * Uses code 2, the same as FIND_PWD, so the code alone does not tell these two apart.
     */
    SET_PWD(2,"设置密码");

    public int code;
    public String message;

    PasswordAction(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static PasswordAction[] getAll(){
        return new PasswordAction[]{INIT_SET_PWD,FIND_PWD,MODIFY_PWD,SET_PWD};
    }

    /**
     * Changes the code on the shared constant, and every user of the enum sees the change.
     */
    public void setCode(int code) {
        this.code = code;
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
