/*
 * Looks up domains through an HTTP resolver and feeds the answers into the cache. requestDomains
 * runs on the caller's thread: it marks each domain waiting, fetches and parses the reply, and
 * stores each answered domain. It then cancels the waiting mark on the rest and blacklists them if
 * a reply was parsed. refresh gathers every domain cached under any network type and queues one
 * lookup for all of them on the shared background thread.
 */
package com.qiyukf.httpdns.request;

import android.text.TextUtils;

import com.qiyukf.httpdns.HttpDnsManager;
import com.qiyukf.httpdns.account.AccountInfo;
import com.qiyukf.httpdns.base.HttpDnsOptions;
import com.qiyukf.httpdns.base.TaskExecutor;
import com.qiyukf.httpdns.cache.DnsCacheManager;
import com.qiyukf.httpdns.model.HostObject;
import com.qiyukf.httpdns.util.CollectionUtil;
import com.qiyukf.httpdns.util.HttpDnsLogger;
import com.qiyukf.httpdns.util.NetworkUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 向解析服务器请求域名：GET http://{server}/d?dn=域名1,域名2[&token=...]，
 * 应答 {"dns":[{"host":"域名","ips":["IP"],"ttl":秒}]}，服务器没有记录的域名不在应答中
 */
public final class DnsRequestManager {

    /**
     * 连接和读取的超时，毫秒
     */
    public static final int TIMEOUT_MILLIS = 5000;

    private static final DnsRequestManager INSTANCE = new DnsRequestManager();

    private DnsRequestManager() {
    }

    public static DnsRequestManager getInstance() {
        return INSTANCE;
    }

    /**
     * 同步请求解析，结果存入当前网络类型的缓存
     *
     * @return 解析到的记录，失败时为空列表
     */
    public List<HostObject> requestDomains(List<String> domainList) {
        HttpDnsOptions options = HttpDnsManager.getInstance().getOptions();
        // A null or empty list, or no configured server, returns before any domain is marked
        // waiting.
        if (CollectionUtil.isEmpty(domainList) || TextUtils.isEmpty(options.getServer())) {
            return Collections.emptyList();
        }
        // The type is read once, so marks, stored records and cancels all use the same type even
        // if the network changes mid-request.
        String networkType = NetworkUtil.getNetworkType();
        DnsCacheManager cacheManager = DnsCacheManager.getInstance();
        for (String domain : domainList) {
            cacheManager.markWaiting(domain, networkType);
        }
        List<HostObject> result = new ArrayList<>();
        // Holds every requested domain that has not been answered yet. The remove check below also
        // skips a host the request did not ask for, and any repeat of a host already handled.
        Set<String> unanswered = new HashSet<>(domainList);
        boolean answered = false;
        try {
            JSONArray dns = new JSONObject(get(buildUrl(options, domainList))).getJSONArray("dns");
            // Set only once the body has parsed and has a dns array. If a connection or HTTP error
            // happens first, unanswered domains are cancelled but not blacklisted. If a later item
            // fails to parse, the request still counts as answered, and items stored before it
            // stay stored.
            answered = true;
            long now = System.currentTimeMillis();
            for (int i = 0; i < dns.length(); i++) {
                JSONObject item = dns.getJSONObject(i);
                String domain = item.getString("host");
                if (!unanswered.remove(domain)) {
                    continue;
                }
                JSONArray ips = item.getJSONArray("ips");
                List<String> ipList = new ArrayList<>();
                for (int j = 0; j < ips.length(); j++) {
                    ipList.add(ips.getString(j));
                }
                HostObject hostObject = new HostObject(domain, networkType, ipList, item.getLong("ttl"), now);
                cacheManager.put(hostObject);
                result.add(hostObject);
            }
        } catch (Exception e) {
            HttpDnsLogger.LOGGER.error("[DnsRequestManager]requestDomains " + domainList + ", error: ", e);
        }
        // Example: request a, b and c while the reply holds only a. Then a is stored, and b and c
        // lose their waiting mark and are blacklisted. If the request itself fails, all three are
        // cancelled and none is blacklisted.
        for (String domain : unanswered) {
            cacheManager.cancelWaiting(domain, networkType);
            if (answered) {
                cacheManager.addToBlackList(domain);
            }
        }
        return result;
    }

    /**
     * 清空缓存
     */
    public void clear() {
        DnsCacheManager.getInstance().clear();
    }

    /**
     * 在后台为当前网络重新解析所有缓存过的域名
     */
    public void refresh() {
        final Set<String> domains = new HashSet<>();
        // Domains from every network type are merged and their duplicates collapse in the set. The
        // lookup that runs later stores them under whatever network type is current when it runs.
        for (Map<String, HostObject> map : DnsCacheManager.getNetworkCacheMap().values()) {
            domains.addAll(map.keySet());
        }
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                requestDomains(new ArrayList<>(domains));
            }
        });
    }

    private static String buildUrl(HttpDnsOptions options, List<String> domainList) throws Exception {
        StringBuilder url = new StringBuilder("http://").append(options.getServer()).append("/d?dn=")
                .append(URLEncoder.encode(TextUtils.join(",", domainList), "UTF-8"));
        // The token from options takes priority over the account token. A token is appended only
        // when tokens are enabled and one of the two is non-null.
        String token = options.getToken() != null ? options.getToken() : AccountInfo.getInstance().getToken();
        if (options.isTokenEnabled() && token != null) {
            url.append("&token=").append(URLEncoder.encode(token, "UTF-8"));
        }
        return url.toString();
    }

    private static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        try {
            // Any status other than 200 throws, which requestDomains treats like a connection
            // failure, so nothing is blacklisted.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
