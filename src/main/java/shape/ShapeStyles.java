/*
 * Holds string keys for the rectangle, center-line and bottom-line shape styles.
 */
package shape;

public class ShapeStyles {
    //矩形
    public static String rectStyle = "rect";
    public static String centerLineStyle = "centerLine";

    //下面带线
    public static String bottomLineStyle = "buttomLine";
}
