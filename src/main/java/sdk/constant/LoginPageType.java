/*
 * Identifies the three login page modes by codes 0 to 2 and a title; unlike the other enums here,
 * its fields are final.
 */
package sdk.constant;

public enum LoginPageType {
    LOGIN_MT(0, "登陆或注册"),
    SET_PWD(1, "修改密码"),
    BIND_ACCOUNT(2, "绑定账号")
    ;
    public final String title;
    public final int code;

    LoginPageType(int code, String title) {
        this.title = title;
        this.code = code;
    }

    public static LoginPageType[] allValues() {
        return new LoginPageType[]{
          LOGIN_MT,SET_PWD,BIND_ACCOUNT
        };
    }
}
