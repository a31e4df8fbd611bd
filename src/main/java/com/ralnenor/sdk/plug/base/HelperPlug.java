/*
 * Declares the customer-service tool plug contract: register a listener for unread-count changes,
 * read the current count, and remove the listener.
 */
package com.ralnenor.sdk.plug.base;

import com.ralnenor.sdk.callback.Callable;

public abstract class HelperPlug extends ToolPlug {
    /**
     * 添加客服未读消息变化的监听器
     */
    public abstract void addUnreadCountChangeListener(Callable<Integer> onUnreadCountChangeFunc);

    /**
     * 客服未读消息
     */
    public abstract int getUnreadCount();

    /**
     * 移除客服未读消息变化的监听器
     */
    public abstract void removeUnreadCountChangeListener();
}
