/* Stand-in for the translation service SDK: builds a gateway client (endpoints and token type are ignored in process) (in-process replacement, see README). */
package com.dalverix.cms.gateway.client;

import com.dalverix.api.client.authentication.Authenticator;

import java.util.concurrent.Executor;

public class CmsGatewayClientBuilder {
    private String projectId;
    private Executor executor;

    public static CmsGatewayClientBuilder create() {
        return new CmsGatewayClientBuilder();
    }

    public CmsGatewayClientBuilder setProjectId(String projectId) {
        this.projectId = projectId;
        return this;
    }

    /** Credentials are not checked by the replacement. */
    public CmsGatewayClientBuilder setAuthenticator(Authenticator authenticator) {
        return this;
    }

    public CmsGatewayClientBuilder setTokenType(String tokenType) {
        return this;
    }

    /** Runs the commands sent to the handler; without one each command gets its own thread. */
    public CmsGatewayClientBuilder setCommandExecutor(Executor executor) {
        this.executor = executor;
        return this;
    }

    public CmsGatewayClientBuilder setCommandChannelEndpoint(String endpoint) {
        return this;
    }

    public CmsGatewayClientBuilder setUploadChannelEndpoint(String endpoint) {
        return this;
    }

    public CmsGatewayClient build() {
        if (projectId == null || projectId.trim().isEmpty()) {
            throw new CmsGatewayClientException("A project id is required");
        }
        return new CmsGatewayClient(projectId, executor != null ? executor : command -> new Thread(command).start());
    }
}
