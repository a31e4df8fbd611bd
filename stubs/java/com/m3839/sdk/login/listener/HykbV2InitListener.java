package com.m3839.sdk.login.listener;

/**
 * Stand-in for the HYKB login SDK's init listener (no registry serves that SDK).
 */
public interface HykbV2InitListener {
    void onSucceed();

    void onFailed(int code, String msg);
}
