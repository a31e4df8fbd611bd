/*
 * Lists the two age groups, each with a numeric code and a display label.
 */
package app.account;

public enum AgeGroup {
    UNDER_AGE(0,"未成年"),
    ADULT(1,"成年");

    public int code;
    public String label;


    AgeGroup(int code, String label) {
        this.code = code;
        this.label = label;
    }

    /**
     * Returns a new array on each call, in declaration order.
     */
    public static AgeGroup[] getAll(){
        return new AgeGroup[]{UNDER_AGE,ADULT};
    }

    /**
     * Changes the code on the shared constant.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
