/*
 * Implements the push SDK's manual token callback. It keeps the context it is built with,
 * setTokens has an empty body, and onToken answers each push-type request with a newly built pair.
 */
package com.ralnenor.sdk.plug.qiyu;

import android.content.Context;
import android.util.Pair;

import com.qiyukf.nimlib.sdk.mixpush.IManualProvidePushTokenCallback;
import com.qiyukf.nimlib.sdk.mixpush.model.MixPushTypeEnum;

import androidx.annotation.NonNull;

public class ManualProvidePushTokenCallback implements IManualProvidePushTokenCallback {

    public static final String tag = "ManualProvideTokenCb";

    public final Context context;

    /**
     * The context is stored as given, not turned into the application context.
     */
    public ManualProvidePushTokenCallback(@NonNull Context context) {
        this.context = context;
    }

    public final void setTokens(MixPushTypeEnum[] mixPushTypeEnums, String[] tokens, String cert) {

    }

    @Override
    public Pair<MixPushTypeEnum, String> onToken(MixPushTypeEnum mixPushTypeEnum) {
        MixPushTypeEnum[] mixPushTypeEnums = new MixPushTypeEnum[1];
        String[] tokens = new String[1];
        return new Pair<>(mixPushTypeEnums[0], tokens[0]);
    }
}
