/*
 * Lists real-name verification states: 0 not verified, 1 verified and 2 in progress, each with a
 * label.
 */
package app.account;

public enum RealNameStatus {
    NONE(0, "未实名"),
    DONE(1, "已实名"),
    DOING(2, "实名中");

    public int code;
    public String label;


    RealNameStatus(int code, String label) {
        this.code = code;
        this.label = label;
    }

    /**
     * Returns a fresh array in declaration order.
     */
    public static RealNameStatus[] getAll(){
        return new RealNameStatus[]{NONE,DONE,DOING};
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
