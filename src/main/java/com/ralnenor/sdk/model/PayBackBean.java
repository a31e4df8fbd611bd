/*
 * Mutable holder for the outcome of a payment: eight string fields filled through setters, with
 * objToStr handing the whole object to ObjectFormatter.format for a text form.
 */
package com.ralnenor.sdk.model;

import com.ralnenor.sdk.util.ObjectFormatter;

public class PayBackBean {
    private String ralnenorNo;
    private String gameOrder;
    private String extendInfo;
    /**
     * Amount and status are kept as strings, so no numeric parsing or range check happens here.
     */
    private String money;
    private String currency;
    private String chargeChannel;
    private String resultMsg;
    private String status;

    /**
     * Leaves every field null until its setter is called, so any getter may return null.
     */
    public PayBackBean() {
    }

    public String getChargeChannel() {
        return this.chargeChannel;
    }

    public String getCurrency() {
        return this.currency;
    }

    public String getExtendInfo() {
        return this.extendInfo;
    }

    public String getGameOrder() {
        return this.gameOrder;
    }

    public String getMoney() {
        return this.money;
    }

    public String getRalnenorNo() {
        return this.ralnenorNo;
    }

    public String getResultMsg() {
        return this.resultMsg;
    }

    public String getStatus() {
        return this.status;
    }


    /**
     * The layout comes from whatever ObjectFormatter.format produces for this instance; this
     * method reads no field itself.
     */
    public String objToStr() {
        return ObjectFormatter.format(this);
    }


    public void setChargeChannel(String chargeChannel) {
        this.chargeChannel = chargeChannel;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
    }

    public void setGameOrder(String gameOrder) {
        this.gameOrder = gameOrder;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setRalnenorNo(String ralnenorNo) {
        this.ralnenorNo = ralnenorNo;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
