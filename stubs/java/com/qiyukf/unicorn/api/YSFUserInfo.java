package com.qiyukf.unicorn.api;

/**
 * Stand-in for the Qiyu customer-service SDK (no registry serves it): the player shown to the service staff.
 */
public class YSFUserInfo {
    public String userId;
    /** JSON array of key/value items describing the player. */
    public String data;
}
