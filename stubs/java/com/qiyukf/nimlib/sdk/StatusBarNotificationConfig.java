package com.qiyukf.nimlib.sdk;

import com.qiyukf.nimlib.sdk.msg.constant.NotificationExtraTypeEnum;

/**
 * Stand-in for the Qiyu customer-service SDK (no registry serves it): status-bar notification options.
 */
public class StatusBarNotificationConfig {
    public NotificationExtraTypeEnum notificationExtraType;
}
