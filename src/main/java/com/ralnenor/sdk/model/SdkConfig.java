/*
 * Holds a configuration made of strings and name/value arrays: channels, pay ways, plugs and URL
 * APIs are each an array of Config pairs, next to single token and URL strings. Setters store the
 * caller's array reference and getters return that same reference, so a change to an element is
 * seen by every holder of the array.
 */
package com.ralnenor.sdk.model;

public class SdkConfig {
    private String token;
    private Config []channels;
    private Config[] payWays;
    private String loginUrl;
    private Config []plugs;
    private Config[] urlApis;
    /**
     * accountUrl, logUrl, payUrl and helpUrl are independent strings; nothing here derives one
     * from loginUrl or from another.
     */
    private String accountUrl;
    private String logUrl;
    private String payUrl;
    private String helpUrl;
    private String checkSim;



    /**
     * One name/value pair. Its setters return this, so Config.build().setName(n).setValue(v)
     * builds a pair in one expression.
     */
    public static class Config{
        private String name;
        private String value;

        /**
         * Same as new Config(); both fields start null.
         */
        public static Config build() {
            return new Config();
        }

        public String getName() {
            return name;
        }

        public Config setName(String name) {
            this.name = name;
            return this;
        }

        public String getValue() {
            return value;
        }

        public Config setValue(String value) {
            this.value = value;
            return this;
        }
    }


    /**
     * Returns null, not an empty array, when setUrlApis has not been called.
     */
    public Config[] getUrlApis() {
        return urlApis;
    }

    public void setUrlApis(Config[] urlApis) {
        this.urlApis = urlApis;
    }

    public Config[] getPlugs() {
        return plugs;
    }

    public void setPlugs(Config[] plugs) {
        this.plugs = plugs;
    }

    public Config[] getPayWays() {
        return payWays;
    }

    public void setPayWays(Config[] payWays) {
        this.payWays = payWays;
    }

    public Config[] getChannels() {
        return channels;
    }

    public void setChannels(Config[] channels) {
        this.channels = channels;
    }



    public String getAccountUrl() {
        return accountUrl;
    }

    public void setAccountUrl(String accountUrl) {
        this.accountUrl = accountUrl;
    }

    public String getLogUrl() {
        return logUrl;
    }

    public void setLogUrl(String logUrl) {
        this.logUrl = logUrl;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public String getHelpUrl() {
        return helpUrl;
    }

    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }
}
