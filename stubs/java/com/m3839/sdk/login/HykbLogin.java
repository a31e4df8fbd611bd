package com.m3839.sdk.login;

import android.app.Activity;

import com.m3839.sdk.login.bean.HykbUser;
import com.m3839.sdk.login.listener.HykbUserListener;
import com.m3839.sdk.login.listener.HykbV2InitListener;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the HYKB login SDK's entry point (no registry serves that SDK). init succeeds for
 * a game id; a login then authorizes at once as the player of that game: the user id and token are
 * derived from the game id, so every login of the same game is the same account. A test makes the
 * player cancel with setUserCancels(true), which fails the login with CODE_CANCEL.
 */
public class HykbLogin {

    public static final int CODE_INIT_FAILED = 1001;
    public static final int CODE_CANCEL = 2001;

    private static String gameId;
    private static boolean initOk;
    private static boolean userCancels;
    private static HykbUserListener userListener;

    public static void init(Activity activity, String gameId, int screenOrientation, HykbV2InitListener listener) {
        if (gameId == null || gameId.isEmpty() || "null".equals(gameId)) {
            initOk = false;
            listener.onFailed(CODE_INIT_FAILED, "invalid game id");
            return;
        }
        HykbLogin.gameId = gameId;
        initOk = true;
        listener.onSucceed();
    }

    public static boolean isInitOk() {
        return initOk;
    }

    /** Whether the player cancels the next logins (false: they authorize). */
    public static void setUserCancels(boolean cancels) {
        userCancels = cancels;
    }

    public static void setUserListener(HykbUserListener listener) {
        userListener = listener;
    }

    public static void login(Activity activity) {
        HykbUserListener listener = userListener;
        if (!initOk || listener == null) {
            return;
        }
        if (userCancels) {
            listener.onLoginFailed(CODE_CANCEL, "user cancelled the login");
            return;
        }
        String userId = digest("user").substring(0, 12);
        listener.onLoginSucceed(new HykbUser(userId, digest("token:" + userId)));
    }

    public static void logout(Activity activity) {
        // nothing is kept between logins
    }

    private static String digest(String part) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256")
                    .digest((part + ":" + gameId).getBytes(StandardCharsets.UTF_8));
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
