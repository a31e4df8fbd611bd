/*
 * Loads the current network type's records from the database into the cache if that type is not in
 * memory yet, and otherwise does nothing.
 */
package com.qiyukf.httpdns.cache;

import com.qiyukf.httpdns.util.NetworkUtil;

/**
 * 网络切换后让缓存使用新网络类型下的记录
 */
public final class NetworkCacheSwitcher {

    private static final NetworkCacheSwitcher INSTANCE = new NetworkCacheSwitcher();

    private NetworkCacheSwitcher() {
    }

    public static NetworkCacheSwitcher getInstance() {
        return INSTANCE;
    }

    public void switchCache() {
        DnsCacheManager.getInstance().load(NetworkUtil.getNetworkType());
    }
}
