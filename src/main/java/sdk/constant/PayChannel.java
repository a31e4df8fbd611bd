/*
 * Lists payment channels by numeric id 1 to 6, request key and display label, and allValues
 * returns all six in order.
 */
package sdk.constant;

/**
 * 充值渠道枚举
 */
public enum PayChannel {

    ALIPAY(1, "alipay", "支付宝"),
    WECHAT(2, "wechatpay", "微信"),
    /**
     * The H5 variants reuse their app channel's label, so only id and key tell them apart in lists
     * that show labels.
     */
    ALIPAY_H5(3, "alipayh5", "支付宝"),
    WECHAT_H5(4, "wechatpayh5", "微信"),
    HUA_BEI(5, "huabeipay", "花呗"),
    GOOGLE(6, "googlepay", "google pay");

    /**
     * The setters change the shared enum instance for the whole process.
     */
    public int id;
    public String key;
    public String label;

    PayChannel(int id, String key, String label) {
        this.id = id;
        this.key = key;
        this.label = label;
    }

    public static PayChannel[] allValues() {
        return new PayChannel[]{
                ALIPAY,
                WECHAT,
                ALIPAY_H5,
                WECHAT_H5,
                HUA_BEI,
                GOOGLE
        };
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }
}
