package com.umeng.message.api;

/**
 * Stand-in for the Umeng push SDK's register callback (the served push AAR lacks it).
 */
public interface UPushRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String desc);
}
