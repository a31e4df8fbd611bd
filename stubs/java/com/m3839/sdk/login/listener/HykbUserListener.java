package com.m3839.sdk.login.listener;

import com.m3839.sdk.login.bean.HykbUser;

/**
 * Stand-in for the HYKB login SDK's user listener (no registry serves that SDK).
 */
public interface HykbUserListener {
    void onLoginFailed(int code, String message);

    void onLoginSucceed(HykbUser user);

    void onSwitchUser(HykbUser user);
}
