package com.ralnenor.sdk.model;

/**
 * Base of the request/response models: the request url and the server message.
 */
public abstract class HttpModel {

    protected String url;
    private String message;

    public abstract String getHttpUrl();

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
