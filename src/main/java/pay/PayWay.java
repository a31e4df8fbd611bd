/*
 * Lists payment methods with a numeric code, a channel name and a display label.
 */
package pay;

public enum PayWay {

    ALIPAY(1, "alipay", "支付宝"),
    WECHAT(2, "wechatpay", "微信"),
    ALIPAY_H5(3, "alipayh5", "支付宝"),
    WECHAT_H5(4, "wechatpayh5", "微信"),
    HUABEI(5, "huabei", "花呗"),

    /**
     * If this name reaches PayServiceFactory.getService, the package part is lowercased while the
     * class name keeps the inner capital.
     */
    GOOGLE(6, "googlePay", "Google play"),
    ;

    public int code;
    public String channelName;
    public String label;
    PayWay(int code, String name, String label){
        this.code = code;
        this.channelName = name;
        this.label = label;
    }

    /**
     * Builds a new array on every call, in declaration order.
     */
    public static PayWay[] getAll(){
        return new PayWay[]{ALIPAY, WECHAT, ALIPAY_H5, WECHAT_H5, HUABEI, GOOGLE};
    }


    /**
     * Enum constants exist once per process, so these setters change the value for every user of
     * the constant.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }
}
