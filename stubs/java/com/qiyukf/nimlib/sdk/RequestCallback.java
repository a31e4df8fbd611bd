package com.qiyukf.nimlib.sdk;

/**
 * Stand-in for the Qiyu customer-service SDK (no registry serves it): the answer to a request.
 */
public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
