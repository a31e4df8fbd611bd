/*
 * Declares handlers for register, login, logout and payment results; each takes a result string
 * and the callback to notify.
 */
package com.ralnenor.sdk.callback;

public interface CallBackService {
    void registerCallBack(final String resultStr, final IRalnenorCallback listener);


    void loginCallBack(final String resultStr, final IRalnenorCallback listener);

    void logoutCallBack(final String resultStr, final IRalnenorCallback listener);

    void payCallBack(final String resultStr, final IRalnenorCallback listener);

}
