package com.taptap.sdk;

import android.app.Activity;
import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the TapTap login SDK's entry point (no registry serves that SDK). A login
 * authorizes at once: the token is derived from the client id given to init and the permissions
 * asked for, so the same game and player get the same token on every login. A test makes the
 * player cancel with setUserCancels(true).
 */
public class TapLoginHelper {

    public interface TapLoginResultCallback {
        void onLoginSuccess(AccessToken accessToken);

        void onLoginCancel();

        void onLoginError(AccountGlobalError error);
    }

    private static String clientId;
    private static LoginSdkConfig config;
    private static AccessToken currentAccessToken;
    private static TapLoginResultCallback loginCallback;
    private static boolean userCancels;

    public static void init(Context context, String clientId, LoginSdkConfig config) {
        TapLoginHelper.clientId = clientId;
        TapLoginHelper.config = config;
    }

    /** Whether the player cancels the next authorizations (false: they authorize). */
    public static void setUserCancels(boolean cancels) {
        userCancels = cancels;
    }

    public static void registerLoginCallback(TapLoginResultCallback callback) {
        loginCallback = callback;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void logout() {
        currentAccessToken = null;
    }

    public static void startTapLogin(Activity activity, String... permissions) {
        TapLoginResultCallback callback = loginCallback;
        if (callback == null) {
            return;
        }
        if (clientId == null || clientId.isEmpty()) {
            callback.onLoginError(new AccountGlobalError("TapTap login is not initialised"));
            return;
        }
        if (userCancels) {
            callback.onLoginCancel();
            return;
        }
        String scope = String.join(",", permissions);
        AccessToken token = new AccessToken();
        token.kid = digest("kid", scope).substring(0, 16);
        token.access_token = digest("token", scope);
        token.token_type = "mac";
        token.mac_key = digest("mac", scope);
        token.mac_algorithm = "hmac-sha-1";
        currentAccessToken = token;
        callback.onLoginSuccess(token);
    }

    private static String digest(String part, String scope) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256")
                    .digest((part + ":" + clientId + ":" + scope).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
