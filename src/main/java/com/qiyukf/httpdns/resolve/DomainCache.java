package com.qiyukf.httpdns.resolve;

import com.qiyukf.httpdns.model.HostObject;

import java.util.List;

/**
 * 按网络类型缓存的域名解析结果
 */
public interface DomainCache {

    /**
     * 当前网络类型下该域名的记录，没有则为null
     */
    HostObject getHostObject(String domain);

    /**
     * 该网络类型下缓存的所有域名
     */
    List<String> getDomainList(String networkType);
}
