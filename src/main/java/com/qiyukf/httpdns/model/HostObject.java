/*
 * Holds one domain's answer for one network type, plus a status that the cache changes while a
 * lookup is in flight or a clear is running. Only the IP list and the status can change after
 * construction. Both are volatile, so a change made on one thread is seen by readers on another.
 */
package com.qiyukf.httpdns.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 一个域名在某网络类型下的解析结果
 */
public class HostObject {

    public static final int STATUS_READY = 0;
    /**
     * 解析请求进行中
     */
    public static final int STATUS_WAITING = 1;
    public static final int STATUS_PENDING_CLEAR = 2;
    public static final int STATUS_CLEARING = 3;

    private final String domain;
    private final String networkType;
    private volatile List<String> ipList;
    /**
     * 有效期，秒
     */
    private final long ttl;
    /**
     * 解析时间，毫秒
     */
    private final long queryTime;
    private volatile int status = STATUS_READY;

    public HostObject(String domain, String networkType, List<String> ipList, long ttl, long queryTime) {
        this.domain = domain;
        this.networkType = networkType;
        // Copies the caller's list and wraps the copy read-only, so later changes to the argument
        // never reach this record.
        this.ipList = Collections.unmodifiableList(new ArrayList<>(ipList));
        this.ttl = ttl;
        this.queryTime = queryTime;
    }

    public String getDomain() {
        return domain;
    }

    public String getNetworkType() {
        return networkType;
    }

    public List<String> getIpList() {
        return ipList;
    }

    public long getTtl() {
        return ttl;
    }

    public long getQueryTime() {
        return queryTime;
    }

    /**
     * 已过有效期，需要重新解析
     */
    public boolean isNeedResolve() {
        // ttl is in seconds and queryTime in milliseconds. For example, queryTime 1000 with ttl 60
        // expires at 61000 ms, and a record with both set to zero always needs resolving.
        return System.currentTimeMillis() >= queryTime + ttl * 1000;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isWaiting() {
        return status == STATUS_WAITING;
    }

    public boolean isPendingClear() {
        return status == STATUS_PENDING_CLEAR;
    }

    public boolean isClearing() {
        return status == STATUS_CLEARING;
    }

    /**
     * 去掉IPv6地址
     */
    public void removeIpv6() {
        List<String> ipv4List = new ArrayList<>();
        for (String ip : ipList) {
            // Any entry containing a colon is treated as IPv6 and dropped. A new list replaces the
            // old one, so a list a reader already holds does not change underneath it.
            if (!ip.contains(":")) {
                ipv4List.add(ip);
            }
        }
        ipList = Collections.unmodifiableList(ipv4List);
    }

    @Override
    public String toString() {
        return "HostObject{domain=" + domain + ", networkType=" + networkType + ", ipList=" + ipList
                + ", ttl=" + ttl + ", status=" + status + "}";
    }
}
