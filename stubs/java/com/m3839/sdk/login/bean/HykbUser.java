package com.m3839.sdk.login.bean;

/**
 * Stand-in for the HYKB login SDK's user (no registry serves that SDK).
 */
public class HykbUser {
    private final String userId;
    private final String accessToken;

    public HykbUser(String userId, String accessToken) {
        this.userId = userId;
        this.accessToken = accessToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
