package pay;

/**
 * 支付结果回调，由 PayManager 在支付结束时调用
 */
public interface PayCallback {

    void onPaySuccess();

    void onPayFail(String message);
}
