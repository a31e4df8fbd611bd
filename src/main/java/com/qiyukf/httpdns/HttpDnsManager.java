/*
 * Resolves domain names to IP addresses through a process-wide singleton that answers from an
 * in-memory cache first and requests the rest in the background. init sets the application context
 * and options, opens the database tables used by the stores, and registers for network changes.
 * resolveDomains uses dispatchDomainResolution to split names into cached entries, returned at
 * once, and misses, handed to DnsRequestManager on TaskExecutor; the merged map then goes to a
 * callback. getDomainServerIp wraps this into a blocking single-domain lookup. onNetworkChanged
 * tracks the current and previous network type and, on a real switch, reports the old type, swaps
 * the cache and refreshes requests.
 */
package com.qiyukf.httpdns;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.qiyukf.android.extension.callback.Callback;
import com.qiyukf.android.extension.servicekeeper.service.ipc.listener.IpcCallbackListener;
import com.qiyukf.httpdns.account.AccountInfo;
import com.qiyukf.httpdns.account.report.NetworkSwitchReporter;
import com.qiyukf.httpdns.base.HttpDnsOptions;
import com.qiyukf.httpdns.base.TaskExecutor;
import com.qiyukf.httpdns.cache.DnsCacheManager;
import com.qiyukf.httpdns.cache.NetworkCacheSwitcher;
import com.qiyukf.httpdns.log.DnsLog;
import com.qiyukf.httpdns.model.HostObject;
import com.qiyukf.httpdns.network.NetworkChangeRegistry;
import com.qiyukf.httpdns.request.DnsRequestManager;
import com.qiyukf.httpdns.resolve.DomainCache;
import com.qiyukf.httpdns.resolve.DomainResolveCallback;
import com.qiyukf.httpdns.store.db.DNSCacheOpenHelper;
import com.qiyukf.httpdns.store.db.table.HostObjectUtils;
import com.qiyukf.httpdns.store.db.table.IpObjectUtils;
import com.qiyukf.httpdns.util.CollectionUtil;
import com.qiyukf.httpdns.util.HttpDnsLogger;
import com.qiyukf.httpdns.util.NetworkMonitor;
import com.qiyukf.httpdns.util.NetworkUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public class HttpDnsManager implements IpcCallbackListener {
    
    private static final String TAG = "[" + HttpDnsManager.class.getSimpleName() + "]";

    /**
     * 上下文
     */
    private Context appContext;
    /**
     * Set by init or lazily by getOptions; a later init with a null config keeps whatever is
     * already here.
     */
    private HttpDnsOptions options;
    /**
     * 初始化标识
     */
    private static boolean initialized = false;

    /**
     * 网络监听类
     */
    private NetworkMonitor networkMonitor;
    /**
     * Network type in use before the latest real switch; it stays empty until onNetworkChanged
     * sees one, so refreshPreviousNetworkDomains looks up the empty type until then.
     */
    private String lastNetworkType = "";
    /**
     * Last non-empty network type seen; an empty reading, meaning no connection, never overwrites
     * it.
     */
    private String networkType = "";
    /**
     * Static, so the state is shared by the whole process and only the first onNetworkChanged call
     * is swallowed.
     */
    private static boolean firstNetworkCheck = true;

    /**
     * 缓存
     */
    private DomainCache cache;

    /**
     * 唯一实例
     */
    private static volatile HttpDnsManager instance;

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to threads
     * that skip the synchronized block.
     */
    public static HttpDnsManager getInstance() {
        if (instance == null) {
            synchronized (HttpDnsManager.class) {
                if (instance == null) {
                    instance = new HttpDnsManager();
                }
            }
        }
        return instance;
    }

    private HttpDnsManager() {
    }

    /**
     * Stays false if init returned early on a null context or threw before its last step, but
     * becomes true even when the database setup failed.
     */
    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * 获取域名解析到的第一个IP，去掉http://和https://前缀后解析
     *
     * @param url 域名或地址
     * @return 缓存中或本次解析得到的第一个IP，没有则为null
     */
    public final String getDomainServerIp(String url) {
        String domain;
        if (TextUtils.isEmpty(url)) {
            domain = null;
        } else {
            if (url.contains("http://")) {
                domain = url.replace("http://", "");
            } else {
                domain = url;
            }
            if (domain.contains("https://")) {
                domain = domain.replace("https://", "");
            }
        }
        List<String> ipList = new ArrayList<>();
        List<String> domainList = new ArrayList<>();
        // A null domain is still added; dispatchDomainResolution skips empty entries, so nothing
        // is requested for it.
        domainList.add(domain);
        // A cache miss waits for the request's result; a domain already being resolved is not
        // requested again, so there is no result to wait for.
        HostObject cached = TextUtils.isEmpty(domain) ? null : DnsCacheManager.getInstance().getHostObject(domain);
        // The callback runs on a TaskExecutor thread, so its result is handed back through an
        // atomic reference and a one-count latch.
        final AtomicReference<Map<String, HostObject>> freshMap = new AtomicReference<>();
        final CountDownLatch resolved = new CountDownLatch(1);
        // resultMap holds the cache hits right away; fresh results arrive only through the
        // callback.
        Map<String, HostObject> resultMap = resolveDomains(domainList, new DomainResolveCallback() {
            @Override
            public void onResult(Map<String, HostObject> result) {
                freshMap.set(result);
                resolved.countDown();
            }
        });
        // Waits only when a request was actually started: blacklisted and waiting domains are
        // never requested, and a hit in resultMap means the cache already answered. In those cases
        // the latch would never count down and the call would sit out the whole timeout.
        if (!TextUtils.isEmpty(domain) && !resultMap.containsKey(domain)
                && !DnsCacheManager.getInstance().isDomainInBlackList(domain)
                && (cached == null || !cached.isWaiting())) {
            try {
                // Bounded at twice DnsRequestManager.TIMEOUT_MILLIS; on a timeout or interrupt
                // freshMap is still null, so resultMap becomes null and the method returns null.
                resolved.await(2 * DnsRequestManager.TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so callers can still see the interruption.
                Thread.currentThread().interrupt();
            }
            resultMap = freshMap.get();
        }
        if (resultMap != null && resultMap.size() > 0) {
            HostObject hostObject = resultMap.get(domain);
            if (hostObject != null) {
                ipList = hostObject.getIpList();
                if (HttpDnsLogger.LOGGER.isDebugEnabled()) {
                    HttpDnsLogger.LOGGER.debug("[getDomainServerIpList] 获取有效缓存, domain: " + url + "ips: " + ipList);
                }
            }
        }
        // Only the first address is returned, so a list of ip1 and ip2 yields ip1; a missing or
        // empty list yields null.
        return !CollectionUtil.isEmpty(ipList) ? ipList.get(0) : null;
    }

    /**
     * 对HttpDns进行初始化
     *
     * @param context 上下文
     * @param config  配置项
     */
    public final void init(Context context, HttpDnsOptions config) {
        // A null context leaves every field untouched and initialized false.
        if (context == null) {
            return;
        }
        try {
            // 使用applicationContext
            this.appContext = context.getApplicationContext();
            // 处理config
            if (config == null) {
                // 为空则使用已有配置/默认配置
                if (this.options == null) {
                    this.options = HttpDnsOptions.Builder.buildDefault();
                }
            } else {
                this.options = config;
            }
            if (HttpDnsLogger.LOGGER.isDebugEnabled()) {
                HttpDnsLogger.LOGGER.debug(TAG + "options: " + this.options.toString());
            }
            if (this.options.getToken() == null && this.options.isTokenEnabled()) {
                AccountInfo.getInstance().init(context);
            }
            // 初始化数据库
            DNSCacheOpenHelper dnsCacheOpenHelper = new DNSCacheOpenHelper(appContext);
            // Database failures are logged but not rethrown, so init still completes and marks
            // itself initialized even if the tables could not be opened.
            try {
                SQLiteDatabase db = dnsCacheOpenHelper.getWritableDatabase();
                HostObjectUtils.getInstance().init(db);
                IpObjectUtils.getInstance().init(db);
            } catch (Throwable e) {
                HttpDnsLogger.LOGGER.error("[DNSCacheOpenHelper]init, error: ", e);
            }
            cache = DnsCacheManager.getInstance();
            // 初始化网络监听
            NetworkChangeRegistry.getInstance().register(this);
            // Together with the registry entry above, this monitor drives onNetworkChanged; the
            // first callback only records the current type.
            networkMonitor = new NetworkMonitor();
            networkMonitor.register(context);
            // 初始化完成
            initialized = true;
        } catch (Exception e) {
            // Any other exception leaves initialized false, while fields assigned before the
            // failure keep their new values.
            HttpDnsLogger.LOGGER.error(TAG + "init, error: ", e);
        }
    }

    /**
     * The clear runs on a background thread, so it may not have taken effect when this method
     * returns.
     */
    public final void clearCache() {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                DnsRequestManager.getInstance().clear();
            }
        });
    }

    /**
     * 异步解析域名，并返回解析结果
     *
     * @param domainList 待解析的域名列表
     * @param callback   解析结果回调接口
     * @return 已经解析到的域名Map
     */
    public final Map<String, HostObject> resolveDomains(List<String> domainList, final DomainResolveCallback callback) {
        // A null or empty list returns an immutable empty map and never invokes the callback.
        if (CollectionUtil.isEmpty(domainList)) {
            if (HttpDnsLogger.LOGGER.isDebugEnabled()) {
                HttpDnsLogger.LOGGER.debug(TAG + "getSingleIpByAsync domainList isEmpty.");
            }
            return Collections.emptyMap();
        }
        // Filled synchronously with cache hits and returned as is; the background task copies it
        // rather than adding to it.
        final Map<String, HostObject> resultHostDomainMap = new HashMap<>();
        // Duplicate names collapse here, so each domain is requested at most once per call.
        final Set<String> needRequestDomainSet = new HashSet<>();
        // 获取调度实体，domain字段挑选出来，放到needRequestDomainSet中
        dispatchDomainResolution(domainList, new Callback<HostObject>() {
            @Override
            public final void onResult(HostObject hostObject) {
                if (hostObject != null) {
                    resultHostDomainMap.put(hostObject.getDomain(), hostObject);
                }
            }
        }, new Callback<String>() {
            @Override
            public final void onResult(String domain) {
                needRequestDomainSet.add(domain);
            }
        });
        // Read once here and captured by the background task.
        final HttpDnsOptions options = getOptions();
        // 异步请求解析needRequestDomainSet中的域名
        if (!CollectionUtil.isEmpty(needRequestDomainSet)) {
            if (HttpDnsLogger.LOGGER.isDebugEnabled()) {
                HttpDnsLogger.LOGGER.debug(TAG + "needRequestDomainSet is :" + needRequestDomainSet.toString());
            }
            // No task is started when every name was a cache hit, blacklisted, empty or already
            // waiting, and then the callback is never called.
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // 是否对所有域名解析
                    if (options != null && options.isResolveAllDomains()) {
                        // 找出缓存中所有表示需要解析的域名，合并到needRequestDomainSet中
                        DnsCacheManager.getInstance();
                        // With resolve-all enabled, every domain cached for the current network
                        // type whose entry is flagged as needing resolution joins this batch, even
                        // if the caller did not ask for it.
                        String currentNetworkType = NetworkUtil.getNetworkType();
                        Map<String, HostObject> dbDataMap = DnsCacheManager.getNetworkCacheMap().get(currentNetworkType);
                        List<String> dbDomainList;
                        if (dbDataMap == null || dbDataMap.size() == 0) {
                            dbDomainList = Collections.emptyList();
                        } else {
                            dbDomainList = new ArrayList<>(dbDataMap.size());
                            for (String domain : dbDataMap.keySet()) {
                                HostObject data = dbDataMap.get(domain);
                                if (data != null && data.isNeedResolve()) {
                                    // 表示需要解析
                                    dbDomainList.add(data.getDomain());
                                }
                            }
                        }
                        if (!CollectionUtil.isEmpty(dbDomainList)) {
                            // 合并到needRequestDomainSet中
                            needRequestDomainSet.addAll(dbDomainList);
                        }
                    }
                    // Runs on the TaskExecutor thread and requests a snapshot of the set taken
                    // after the merge.
                    List<HostObject> requestResultList = DnsRequestManager.getInstance().requestDomains(new ArrayList<>(needRequestDomainSet));
                    // Request results override cache hits for the same domain: a cached entry for
                    // domain d and a fresh entry for d leave only the fresh one.
                    Map<String, HostObject> finalResultMap = new HashMap<>(resultHostDomainMap);
                    // 处理请求结果
                    if (!CollectionUtil.isEmpty(requestResultList)) {
                        for (HostObject hostObject : requestResultList) {
                            // Entries without a domain cannot be keyed and are dropped.
                            if (hostObject == null || TextUtils.isEmpty(hostObject.getDomain())) {
                                continue;
                            }
                            // 判断是否要忽略ipv6地址
                            if (options != null && options.isIgnoreIpv6(hostObject.getDomain())) {
                                hostObject.removeIpv6();
                            }
                            finalResultMap.put(hostObject.getDomain(), hostObject);
                        }
                    }
                    // 回调最终结果
                    if (callback != null) {
                        // Invoked on the executor thread, not on the caller's thread.
                        callback.onResult(finalResultMap);
                    }
                }
            });
        }
        // Only the cache hits; anything requested arrives later through the callback.
        return resultHostDomainMap;
    }

    /**
     * 预处理域名并获得内存中的预处理结果(IP解析)
     *
     * @param domainList     域名列表
     * @param entityCallback 缓存中找到的实体结果
     * @param domainCallback 未找到缓存的域名
     */
    private void dispatchDomainResolution(@Nullable List<String> domainList,
                                          @NonNull Callback<HostObject> entityCallback,
                                          @NonNull Callback<String> domainCallback) {
        // Returns without invoking either callback.
        if (CollectionUtil.isEmpty(domainList)) {
            if (HttpDnsLogger.LOGGER.isDebugEnabled()) {
                HttpDnsLogger.LOGGER.debug(TAG + "getDomainDispatchEntity domainList isEmpty.");
            }
            return;
        }
        // 获取配置项
        HttpDnsOptions options = getOptions();
        // 循环处理每个域名
        for (String domain : domainList) {
            // Null or empty names are reported to neither callback.
            if (TextUtils.isEmpty(domain)) {
                // 域名为空
                if (HttpDnsLogger.LOGGER.isDebugEnabled()) {
                    HttpDnsLogger.LOGGER.debug(TAG + "getSingleIpByAsync domain :" + domain
                            + "isEmpty.");
                }
                continue;
            }
            // 判断是否禁止该域名
            if (DnsCacheManager.getInstance().isDomainInBlackList(domain)) {
                // Blacklisted names are likewise dropped, so they are never requested.
                if (HttpDnsLogger.LOGGER.isDebugEnabled()) {
                    HttpDnsLogger.LOGGER.debug(TAG + "getSingleIpByAsync domain :" + domain
                            + "isDomainInBlackList.");
                }
                continue;
            }
            // 判断内存中当前域名的状态
            HostObject hostObject = DnsCacheManager.getInstance().getHostObject(domain);
            // Missing entries, and entries pending or undergoing clearing, count as misses and go
            // to domainCallback to be requested.
            if (hostObject == null || hostObject.isPendingClear() || hostObject.isClearing()) {
                // 内存中不存在Domain记录，或记录状态不可用，加到待请求队列中
                if (HttpDnsLogger.LOGGER.isDebugEnabled()) {
                    HttpDnsLogger.LOGGER.debug(TAG + "DomainResolvePreprocessing domain :" + domain
                            + " 加到待请求队列中.");
                }
                domainCallback.onResult(domain);
            } else {
                // 内存中Domain记录可用，直接使用该记录，但需要判断解析状态
                if (hostObject.isWaiting()) {
                    // 表示该域名已在等待中，不做处理
                    if (HttpDnsLogger.LOGGER.isDebugEnabled()) {
                        // A waiting entry goes to neither callback: it is not returned as a hit
                        // and not requested again.
                        HttpDnsLogger.LOGGER.debug(TAG + "DomainResolvePreprocessing domain :" + domain
                                + " isWaiting.");
                    }
                } else {
                    // 判断是否要忽略ipv6地址
                    if (options.isIgnoreIpv6(domain)) {
                        // The per-domain IPv6 option is applied before the entry is reported as a
                        // hit.
                        hostObject.removeIpv6();
                    }
                    entityCallback.onResult(hostObject);
                }
            }
        }
    }

    /**
     * 获取当前配置项实体类，未设置时使用默认配置
     */
    public final HttpDnsOptions getOptions() {
        // Falls back to defaults on demand, so callers never get null, even before init.
        if (this.options == null) {
            this.options = HttpDnsOptions.Builder.buildDefault();
        }
        return this.options;
    }

    /**
     * 获取缓存实例
     */
    public final DomainCache getCache() {
        // Null until init reaches its cache step.
        return this.cache;
    }

    /**
     * 获取ApplicationContext
     */
    public final Context getAppContext() {
        // Null until init has run with a non-null context.
        return this.appContext;
    }

    /**
     * 网络类型变化时的处理
     */
    public final void onNetworkChanged() {
        // 获取当前网络类型
        String currentNetworkType = NetworkUtil.getNetworkType();
        // 网络回调第一次执行，记录当前网络，不做处理
        if (firstNetworkCheck) {
            firstNetworkCheck = false;
            networkType = currentNetworkType;
            return;
        }
        // 第n次执行，判空和网络判断不同
        if (!TextUtils.isEmpty(currentNetworkType) && !currentNetworkType.equals(networkType)) {
            // 记录上次网络类型，本次网络
            DnsLog.info("networkType : " + currentNetworkType + "  preNetworkType : " + networkType);
            // The old value must be saved before networkType is overwritten, because
            // lastNetworkType feeds both the report and refreshPreviousNetworkDomains.
            lastNetworkType = networkType;
            networkType = currentNetworkType;
            // 通知上次网络
            if (!firstNetworkCheck) {
                // The network being left is reported before the cache is switched and the requests
                // are refreshed.
                NetworkSwitchReporter.getInstance().report(lastNetworkType);
            }
            // The cache is switched to the new network type before requests are refreshed.
            NetworkCacheSwitcher.getInstance().switchCache();
            DnsRequestManager.getInstance().refresh();
        } else {
            // An empty type takes this branch and leaves networkType as is, so wifi, then no
            // network, then wifi again counts as no switch.
            DnsLog.info("networkType : " + currentNetworkType
                    + "，当前无网或和上次网络相同");
        }
    }

    /**
     * 异步请求解析上一个网络下的所有域名
     */
    public final void refreshPreviousNetworkDomains() {
        // 获取上次网络类型下的域名
        final List<String> previousList = DnsCacheManager.getInstance().getDomainList(lastNetworkType);
        // The domain list is read on the calling thread for lastNetworkType, which stays empty
        // before the first real switch; only the request itself runs in the background.
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                DnsRequestManager.getInstance().requestDomains(previousList);
            }
        });
    }
}
