/*
 * Hands a finished batch of resolved hosts to the caller in one call.
 */
package com.qiyukf.httpdns.resolve;

import com.qiyukf.httpdns.model.HostObject;

import java.util.Map;

/**
 * 域名解析结果回调，key 为域名
 */
public interface DomainResolveCallback {

    void onResult(Map<String, HostObject> result);
}
