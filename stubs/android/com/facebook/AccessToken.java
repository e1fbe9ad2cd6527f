package com.facebook;

/**
 * Stand-in for the Facebook SDK's AccessToken: a token for the signed-in account, which the
 * Graph request stand-in answers the account's id and email for.
 */
public final class AccessToken {

    private static AccessToken currentAccessToken;

    final String token;
    final String userId;
    final String email;

    public AccessToken(String token, String userId, String email) {
        this.token = token;
        this.userId = userId;
        this.email = email;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }
}
