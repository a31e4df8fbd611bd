/*
 * Callback receiving content strings for login, logout, payment and quit events.
 */
package com.ralnenor.sdk.callback;

public interface IRalnenorCallback {
    void loginCallBack(final String content);

    void loginOutCallBack(final String content);

    void payCallBack(String content);

    void quitCallBack(String content);


}
