package com.taptap.sdk;

/**
 * Stand-in for the TapTap login SDK's access token (no registry serves that SDK): the fields the
 * login plug sends to the server.
 */
public class AccessToken {
    public String kid;
    public String access_token;
    public String token_type;
    public String mac_key;
    public String mac_algorithm;
}
