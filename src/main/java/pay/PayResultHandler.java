package pay;

/**
 * 支付结果处理，PayManager 与 PayServiceFactory 只持有它的引用
 */
public interface PayResultHandler {
}
