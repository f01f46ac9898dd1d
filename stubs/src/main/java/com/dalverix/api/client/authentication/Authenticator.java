/* Stand-in for the translation service SDK: gateway credentials (in-process replacement, see README). */
package com.dalverix.api.client.authentication;

public class Authenticator {
    private final String userId;
    private final String userSecret;

    public Authenticator(String userId, String userSecret) {
        this.userId = userId;
        this.userSecret = userSecret;
    }
}
