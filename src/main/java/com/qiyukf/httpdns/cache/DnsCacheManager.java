/*
 * Keeps resolved DNS records in memory, one domain map per network type, and writes each stored
 * answer through to the host and ip tables. A network type's map is filled from the database the
 * first time any method asks for that type, via load. A lookup calls markWaiting for each domain
 * first, then put for each answer, and cancelWaiting for the domains left over. Domains the server
 * did not answer go into a blacklist that only clear empties.
 */
package com.qiyukf.httpdns.cache;

import com.qiyukf.httpdns.model.HostObject;
import com.qiyukf.httpdns.resolve.DomainCache;
import com.qiyukf.httpdns.store.db.table.HostObjectUtils;
import com.qiyukf.httpdns.store.db.table.IpObjectUtils;
import com.qiyukf.httpdns.util.NetworkUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 内存缓存，按网络类型分组（网络类型 -> 域名 -> 记录），写入时同步到数据库
 */
public final class DnsCacheManager implements DomainCache {

    /**
     * Static and handed out raw by getNetworkCacheMap, so refresh reads these same maps.
     * ConcurrentHashMap at both levels lets clear iterate and remove while other threads write.
     */
    private static final Map<String, Map<String, HostObject>> NETWORK_CACHE_MAP = new ConcurrentHashMap<>();

    private static volatile DnsCacheManager instance;

    /**
     * 解析服务器没有记录的域名，清除缓存前不再请求
     */
    private final Set<String> blackList = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    /**
     * 创建时从数据库载入当前网络类型的记录
     */
    private DnsCacheManager() {
        load(NetworkUtil.getNetworkType());
    }

    public static DnsCacheManager getInstance() {
        if (instance == null) {
            synchronized (DnsCacheManager.class) {
                if (instance == null) {
                    instance = new DnsCacheManager();
                }
            }
        }
        return instance;
    }

    public static Map<String, Map<String, HostObject>> getNetworkCacheMap() {
        return NETWORK_CACHE_MAP;
    }

    /**
     * 内存中没有该网络类型时从数据库载入
     */
    public void load(String networkType) {
        // A type already in memory is never read from the database again; after that only this
        // class's own writes change its map.
        if (NETWORK_CACHE_MAP.containsKey(networkType)) {
            return;
        }
        Map<String, HostObject> map = new ConcurrentHashMap<>();
        for (HostObject hostObject : HostObjectUtils.getInstance().query(networkType)) {
            map.put(hostObject.getDomain(), hostObject);
        }
        // If two threads load the same type at once, putIfAbsent keeps the map stored first and
        // the other thread's map is dropped.
        NETWORK_CACHE_MAP.putIfAbsent(networkType, map);
    }

    private Map<String, HostObject> networkMap(String networkType) {
        load(networkType);
        return NETWORK_CACHE_MAP.get(networkType);
    }

    @Override
    public HostObject getHostObject(String domain) {
        // Reads the network type on every call, so after a switch the same domain can return a
        // different record or null.
        return networkMap(NetworkUtil.getNetworkType()).get(domain);
    }

    @Override
    public List<String> getDomainList(String networkType) {
        Map<String, HostObject> map = NETWORK_CACHE_MAP.get(networkType);
        // Unlike getHostObject it does not load from the database, so a type not yet loaded gives
        // an empty list.
        return map == null ? new ArrayList<String>() : new ArrayList<>(map.keySet());
    }

    public boolean isDomainInBlackList(String domain) {
        return blackList.contains(domain);
    }

    public void addToBlackList(String domain) {
        blackList.add(domain);
    }

    /**
     * 标记该域名正在解析；内存中没有记录时放入一个空的占位记录
     */
    public void markWaiting(String domain, String networkType) {
        Map<String, HostObject> map = networkMap(networkType);
        HostObject hostObject = map.get(domain);
        if (hostObject == null) {
            // The placeholder has no IPs, ttl 0 and query time 0, so isNeedResolve is true for it.
            // cancelWaiting tells it apart from a real record by its empty IP list.
            hostObject = new HostObject(domain, networkType, Collections.<String>emptyList(), 0, 0);
            map.put(domain, hostObject);
        }
        hostObject.setStatus(HostObject.STATUS_WAITING);
    }

    /**
     * 解析没有结果时撤销等待标记：占位记录删除，原有记录恢复可用
     */
    public void cancelWaiting(String domain, String networkType) {
        Map<String, HostObject> map = networkMap(networkType);
        HostObject hostObject = map.get(domain);
        if (hostObject == null || !hostObject.isWaiting()) {
            return;
        }
        if (hostObject.getIpList().isEmpty()) {
            map.remove(domain);
        } else {
            hostObject.setStatus(HostObject.STATUS_READY);
        }
    }

    /**
     * 保存解析结果到内存和数据库
     */
    public void put(HostObject hostObject) {
        networkMap(hostObject.getNetworkType()).put(hostObject.getDomain(), hostObject);
        HostObjectUtils.getInstance().save(hostObject);
    }

    /**
     * 清空内存、数据库和黑名单
     */
    public void clear() {
        // The first pass marks every record pending-clear before the tables are emptied. The
        // second pass marks each record clearing and removes it, which leaves the network-type
        // keys in place with empty maps.
        for (Map<String, HostObject> map : NETWORK_CACHE_MAP.values()) {
            for (HostObject hostObject : map.values()) {
                hostObject.setStatus(HostObject.STATUS_PENDING_CLEAR);
            }
        }
        HostObjectUtils.getInstance().deleteAll();
        IpObjectUtils.getInstance().deleteAll();
        for (Map<String, HostObject> map : NETWORK_CACHE_MAP.values()) {
            for (HostObject hostObject : map.values()) {
                hostObject.setStatus(HostObject.STATUS_CLEARING);
                map.remove(hostObject.getDomain());
            }
        }
        blackList.clear();
    }
}
