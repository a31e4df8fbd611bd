package com.qiyukf.unicorn.api;

/**
 * Stand-in for the Qiyu customer-service SDK (no registry serves it): told when the unread message count changes.
 */
public interface UnreadCountChangeListener {
    void onUnreadCountChange(int count);
}
