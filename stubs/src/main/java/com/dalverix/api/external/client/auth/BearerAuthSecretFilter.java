/* Stand-in for the translation service SDK: authentication filter holding the credentials (in-process replacement, see README). */
package com.dalverix.api.external.client.auth;

import com.dalverix.api.external.client.HttpClientConfiguration;

public class BearerAuthSecretFilter {
    private final String userId;
    private final String userSecret;

    public BearerAuthSecretFilter(String userId, String userSecret, String host, HttpClientConfiguration configuration) {
        this.userId = userId;
        this.userSecret = userSecret;
    }
}
