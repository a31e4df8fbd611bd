package app.config;

import android.view.Gravity;

/**
 * <p>描述：app配置</p>
 */
public final class AppConfig {

    /**
     * 是否为debug版本
     */
    public static final boolean DEBUG = true;

    /**
     * 包名
     */
    public static final String TOAST_PACKAGE = "com.hjq.toast";

    /**
     * 编译类型
     */
    public static final String BUILD_TYPE = "debug";

    /**
     * 编译渠道
     */
    public static final String FLAVOR = "";

    /**
     * 版本名
     */
    public static final String VERSION = "8.0";

    /**
     * 屏幕重力位置
     */
    public static final int GRAVITY = Gravity.BOTTOM;

}
