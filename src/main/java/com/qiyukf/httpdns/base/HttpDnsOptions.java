/*
 * Immutable HttpDns settings built by Builder: server address, token, whether the token is used,
 * whether every domain is resolved, and the domains whose IPv6 addresses are ignored. build copies
 * the builder's values, so a builder can go on being changed or reused without affecting options
 * already built.
 */
package com.qiyukf.httpdns.base;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * HttpDns 配置项，由 Builder 生成
 */
public class HttpDnsOptions {

    /**
     * 解析服务器地址 host:port，为空时不发起解析请求
     */
    private final String server;
    private final String token;
    private final boolean tokenEnabled;
    private final boolean resolveAllDomains;
    /**
     * Lookups are exact and case-sensitive, so "Example.com" does not match "example.com".
     */
    private final Set<String> ignoreIpv6Domains;

    private HttpDnsOptions(Builder builder) {
        this.server = builder.server;
        this.token = builder.token;
        this.tokenEnabled = builder.tokenEnabled;
        this.resolveAllDomains = builder.resolveAllDomains;
        // The copy is wrapped as unmodifiable, so later addIgnoreIpv6Domain calls on the builder
        // do not reach this instance.
        this.ignoreIpv6Domains = Collections.unmodifiableSet(new HashSet<>(builder.ignoreIpv6Domains));
    }

    public String getServer() {
        return server;
    }

    public String getToken() {
        return token;
    }

    public boolean isTokenEnabled() {
        return tokenEnabled;
    }

    public boolean isResolveAllDomains() {
        return resolveAllDomains;
    }

    public boolean isIgnoreIpv6(String domain) {
        return ignoreIpv6Domains.contains(domain);
    }

    @Override
    public String toString() {
        // The token is left out of the string, unlike the other settings.
        return "HttpDnsOptions{server=" + server + ", tokenEnabled=" + tokenEnabled
                + ", resolveAllDomains=" + resolveAllDomains + ", ignoreIpv6Domains=" + ignoreIpv6Domains + "}";
    }

    public static class Builder {
        private String server;
        private String token;
        /**
         * Defaults to false, like resolveAllDomains; server and token default to null.
         */
        private boolean tokenEnabled;
        private boolean resolveAllDomains;
        private final Set<String> ignoreIpv6Domains = new HashSet<>();

        /**
         * Builds options with every default: null server and token, both flags false, and no
         * ignored domains.
         */
        public static HttpDnsOptions buildDefault() {
            return new Builder().build();
        }

        public Builder setServer(String server) {
            this.server = server;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setTokenEnabled(boolean tokenEnabled) {
            this.tokenEnabled = tokenEnabled;
            return this;
        }

        public Builder setResolveAllDomains(boolean resolveAllDomains) {
            this.resolveAllDomains = resolveAllDomains;
            return this;
        }

        public Builder addIgnoreIpv6Domain(String domain) {
            // A set, so adding the same domain twice keeps one entry.
            this.ignoreIpv6Domains.add(domain);
            return this;
        }

        public HttpDnsOptions build() {
            return new HttpDnsOptions(this);
        }
    }
}
