/*
 * Lists whether an account's password is unset, set or to be set again, each with a code from 0 to
 * 2 and a label.
 */
package app.account;

public enum PasswordSetStatus {
    NONE(0, "未设置"),
    DONE(1, "已设置"),
    RESET(2, "重新设置");

    public int code;
    public String label;


    PasswordSetStatus(int code, String label) {
        this.code = code;
        this.label = label;
    }

    /**
     * Returns a fresh array in declaration order.
     */
    public static PasswordSetStatus[] getAll(){
        return new PasswordSetStatus[]{NONE,DONE,RESET};
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
