package com.qiyukf.nimlib.sdk.mixpush.model;

/**
 * Stand-in for the Qiyu customer-service SDK (no registry serves it): the push channel a token belongs to.
 */
public enum MixPushTypeEnum {
}
