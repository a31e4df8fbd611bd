/*
 * Resolves payment channel names to PayChannel instances by reflection and caches them per name in
 * a singleton, so each channel class is built once, with the Context passed on its first
 * successful lookup.
 */
package pay;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付服务工厂，按支付方式反射创建并缓存支付服务
 */
public class PayServiceFactory {

    public static final String PAY_PACKAGE_PREFIX = "com.ralnenor.sdk.pay.";

    public Map<String,PayChannel> services;

    public PayResultHandler callback;

    /**
     * 单例模式
     */
    public volatile static PayServiceFactory instance = null;

    public static PayServiceFactory getInstance() {

        if (instance == null) {
            synchronized (PayServiceFactory.class) {
                if (instance == null) {
                    instance = new PayServiceFactory();
                }
            }
        }

        return instance;
    }

    public PayServiceFactory() {
        services = new HashMap<String,PayChannel>();
    }

    public PayChannel getService(Context context, String channelName){

        // A cache hit returns the existing instance and ignores the context given now.
        PayChannel payChannel = services.get(channelName);
        if (payChannel != null) {
            return payChannel;
        }
        // "alipay" becomes com.ralnenor.sdk.pay.alipay.AlipayService, and "googlePay" becomes
        // com.ralnenor.sdk.pay.googlepay.GooglePayService. An empty name throws here, outside the
        // try.
        String capitalizedName = channelName.substring(0, 1).toUpperCase() + channelName.substring(1);
        String payServiceClassName = PAY_PACKAGE_PREFIX + channelName.toLowerCase() + "." + capitalizedName + "Service";
        Class<?> payServiceClass = null;
        try {
            // Any failure, such as a missing class, no constructor taking a Context, or a class
            // that is not a PayChannel, is printed and yields null without caching, so the next
            // call tries again.
            payServiceClass = Class.forName(payServiceClassName);
            payChannel = (PayChannel) payServiceClass.getConstructor(Context.class).newInstance(context);
            services.put(channelName, payChannel);
            return payChannel;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
