/*
 * Pairs a PayChannel with an icon id string and checked and recommended flags, all given to the
 * constructor and each changeable afterwards through a setter.
 */
package com.ralnenor.sdk.model;

import sdk.constant.PayChannel;

public class TypeResModel {
    private PayChannel payChannel;
    private String iconId;
    /**
     * The two flags are independent: setting one never changes the other.
     */
    private boolean isChecked;
    private boolean isRecommend;

    /**
     * Arguments are stored as given; a null payChannel or iconId is not rejected.
     */
    public TypeResModel(PayChannel payChannel, String iconId, boolean isChecked, boolean isRecommend) {
        this.payChannel = payChannel;
        this.iconId = iconId;
        this.isChecked = isChecked;
        this.isRecommend = isRecommend;
    }

    public String getIconId() {
        return iconId;
    }

    public void setIconId(String iconId) {
        this.iconId = iconId;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public PayChannel getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(PayChannel payChannel) {
        this.payChannel = payChannel;
    }
    public boolean isRecommend() {
        return isRecommend;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }
}
