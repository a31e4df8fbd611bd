/*
 * Listener given a content string on login and on logout.
 */
package com.ralnenor.sdk.callback;

public interface IOnLoginListener {
    void onLogin(final String content);

    void onLogout(final String content);
}
