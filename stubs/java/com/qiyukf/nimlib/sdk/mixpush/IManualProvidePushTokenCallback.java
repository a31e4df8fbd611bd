package com.qiyukf.nimlib.sdk.mixpush;

import android.util.Pair;

import com.qiyukf.nimlib.sdk.mixpush.model.MixPushTypeEnum;

/**
 * Stand-in for the Qiyu customer-service SDK (no registry serves it): the app hands over a push token of its own.
 */
public interface IManualProvidePushTokenCallback {
    Pair<MixPushTypeEnum, String> onToken(MixPushTypeEnum type);
}
