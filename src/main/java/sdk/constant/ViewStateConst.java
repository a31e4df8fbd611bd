/*
 * Mirrors the View visibility values, 0 for visible and 8 for gone.
 */
package sdk.constant;

public class ViewStateConst {

    public static final int VISIBLE = 0x00000000;

    public static final int GONE = 0x00000008;


    /**
     * Same value as GONE, so the two cannot be told apart.
     */
    @SuppressWarnings({"UnusedDeclaration"})
    public static final int HIDDEN = 0x00000008;

}
