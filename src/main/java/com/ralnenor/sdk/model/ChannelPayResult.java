package com.ralnenor.sdk.model;

/**
 * What a pay channel reports back: success or not, and the text to show.
 */
public class ChannelPayResult {

    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
