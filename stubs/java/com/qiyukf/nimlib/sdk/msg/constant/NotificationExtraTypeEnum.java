package com.qiyukf.nimlib.sdk.msg.constant;

/**
 * Stand-in for the Qiyu customer-service SDK (no registry serves it): what a notification carries as its extra.
 */
public enum NotificationExtraTypeEnum {
    MESSAGE
}
