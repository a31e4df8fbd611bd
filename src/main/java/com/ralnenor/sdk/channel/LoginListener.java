/*
 * Completes a login held back by a reminder: onLogin passes the handler's stored userModel and
 * isRegister to the service's onLoginSuccess, with the welcome bar enabled.
 */
package com.ralnenor.sdk.channel;

import com.ralnenor.sdk.callback.IOnLoginListener;

public class LoginListener implements IOnLoginListener {

    private final ResultHandler resultHandler;

    public LoginListener(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    @Override
    public void onLogin(String content) {
        resultHandler.service.onLoginSuccess(resultHandler.userModel, resultHandler.isRegister, true);
    }

    @Override
    public void onLogout(String content) {

    }
}
