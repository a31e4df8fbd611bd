package com.taptap.sdk;

/**
 * Stand-in for the TapTap login SDK's login error (no registry serves that SDK).
 */
public class AccountGlobalError {
    private final String message;

    public AccountGlobalError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
