/*
 * Process-wide singleton that, when told of a network switch, writes the previous network type to
 * the DNS log; the shown code does nothing else with it.
 */
package com.qiyukf.httpdns.account.report;

import com.qiyukf.httpdns.log.DnsLog;

/**
 * 记录网络切换，上报切换前的网络类型
 */
public final class NetworkSwitchReporter {

    private static final NetworkSwitchReporter INSTANCE = new NetworkSwitchReporter();

    private NetworkSwitchReporter() {
    }

    public static NetworkSwitchReporter getInstance() {
        return INSTANCE;
    }

    public void report(String previousNetworkType) {
        DnsLog.info("network switched, previous networkType : " + previousNetworkType);
    }
}
