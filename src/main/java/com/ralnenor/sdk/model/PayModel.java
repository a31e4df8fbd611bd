/*
 * Carries the parameters of a payment request: shared order fields, fields grouped under the wxpay
 * and alipay banners, and device and package details. Fields are set one by one through setters.
 * toString then joins a fixed subset of them into a query string, while the wxpay and alipay
 * fields and the int chargeChannel are reachable only through getters. getHttpUrl hands back the
 * url inherited from HttpModel unchanged.
 */
package com.ralnenor.sdk.model;

/**
 * payModel
 */

public class PayModel extends HttpModel {
    // 当前游戏包名
    private String game = "";
    //添加当前游戏名称
    private String gameName = "";
    // 渠道号
    private String channelNo;
    // 金额
    private String money = "";
    /**
     * Sent by toString under the key chargeChannel, not payway. Like the order fields initialised
     * to an empty string above, it prints as nothing rather than null until it is set.
     */
    private String payway = "";
    // 支付通道显示名称
    private String paywayName = "";
    // 平台单号
    private String ralnenorNo = "";
    // 区服Id
    private String gameArea = "";
    // 防重订单号
    private String gameOrderNo;
    // 拓展参数
    private String extInfo;

    /**
     * =========================================wxpay==============================================
     */
    private String appId;
    /**
     * partnerId through sandbox, like appId, sit outside toString and reach callers only through
     * their getters; sandbox is an int, so it reads 0 until set.
     */
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    private String timeStamp;
    private String packageValue;
    private String sign;
    private int sandbox;
    /**
     * =========================================alipay==============================================
     */
    private String orderInfo;

    /**
     * Both go into toString, with productName as the final key; left unset, each prints as null.
     */
    private String productName;
    private String roleName;

    /**
     * Stored as a plain string; toString sends it under imei, second to last.
     */
    private String imei;
    /**
     * An int separate from payway: toString's chargeChannel key carries payway, not this value,
     * which defaults to 0.
     */
    private int chargeChannel;

    /**
     * Emitted by toString under the snake-case key mweb_url.
     */
    private String mwebUrl;
    /**
     * apkSign and apkSize are strings, so a size goes out exactly as the caller formatted it.
     */
    private String apkSign;
    private String apkSize;
    private String notifyUrl;

    public String getApkSign() {
        return apkSign;
    }

    public void setApkSign(String apkSign) {
        this.apkSign = apkSign;
    }

    public String getApkSize() {
        return apkSize;
    }

    public void setApkSize(String apkSize) {
        this.apkSize = apkSize;
    }

    public String getMwebUrl() {
        return mwebUrl;
    }

    public void setMwebUrl(String mwebUrl) {
        this.mwebUrl = mwebUrl;
    }

    public int getChargeChannel() {
        return chargeChannel;
    }

    public void setChargeChannel(int chargeChannel) {
        this.chargeChannel = chargeChannel;
    }

    public String getPaywayName() {
        return paywayName;
    }

    /**
     * No check ties paywayName to payway; each is set on its own.
     */
    public void setPaywayName(String paywayName) {
        this.paywayName = paywayName;
    }

    public String getPayway() {
        return payway;
    }

    public void setPayway(String payway) {
        this.payway = payway;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getGame() {
        return game;
    }

    public String getGameName() {
        return gameName;
    }

    /**
     * channelNo has no initialiser, unlike game and money, so this returns null until setChannelNo
     * runs.
     */
    public String getChannelNo() {
        return channelNo;
    }

    public String getMoney() {
        return money;
    }


    public String getRalnenorNo() {
        return ralnenorNo;
    }

    public String getGameArea() {
        return gameArea;
    }

    /**
     * gameOrderNo and extInfo have no initialiser, so these getters and their toString keys give
     * null until they are set.
     */
    public String getGameOrderNo() {
        return gameOrderNo;
    }

    public String getExtInfo() {
        return extInfo;
    }

    /**
     * =========================================wxpay==============================================
     */

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getSign() {
        return sign;
    }

    /**
     * =========================================alipay==============================================
     */

    public String getOrderInfo() {
        // orderInfo is the only field under the alipay banner and, like the wxpay group, never
        // appears in toString.
        return orderInfo;
    }

    public int getSandbox() {
        return sandbox;
    }

    /**
     * Returns the url field inherited from HttpModel as is; nothing here builds or checks it.
     */
    @Override
    public String getHttpUrl() {
        return url;
    }

    public String getImei() {
        return imei;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setChannelNo(String channelNo) {
        this.channelNo = channelNo;
    }

    public void setMoney(String money) {
        this.money = money;
    }


    public void setRalnenorNo(String ralnenorNo) {
        this.ralnenorNo = ralnenorNo;
    }

    public void setGameArea(String gameArea) {
        this.gameArea = gameArea;
    }

    public void setGameOrderNo(String gameOrderNo) {
        this.gameOrderNo = gameOrderNo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    /**
     * =========================================wxpay==============================================
     */

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Takes any int and stores it; no check limits it to particular values.
     */
    public void setSandbox(int sandbox) {
        this.sandbox = sandbox;
    }

    /**
     * =========================================alipay==============================================
     */

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    /**
     * Builds a query string with a fixed key order. Values are joined as they are, without
     * encoding, so they must not contain & or =. ralnenorNo goes out under the key leitingNo.
     * Example: with game "g", money "6" and the rest unset, it starts
     * game=g&gameName=&channelNo=null&money=6&chargeChannel=&paywayName=&leitingNo=&gameArea=&notifyUrl=null.
     */
    @Override
    public String toString() {
        return "game=" + game +
                "&gameName=" + gameName +
                "&channelNo=" + channelNo +
                "&money=" + money +
                "&chargeChannel=" + payway +
                "&paywayName=" + paywayName +
                "&leitingNo=" + ralnenorNo +
                "&gameArea=" + gameArea +
                "&notifyUrl=" + notifyUrl +
                "&gameOrderNo=" + gameOrderNo +
                "&extInfo=" + extInfo +
                "&mweb_url=" + mwebUrl +
                "&roleName=" + roleName +
                "&apkSign=" + apkSign +
                "&apkSize=" + apkSize +
                "&imei=" + imei +
                "&productName=" + productName;
    }
}
