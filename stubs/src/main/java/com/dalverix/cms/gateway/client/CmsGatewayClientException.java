/* Stand-in for the translation service SDK: failure of the gateway client (in-process replacement, see README). */
package com.dalverix.cms.gateway.client;

public class CmsGatewayClientException extends RuntimeException {
    public CmsGatewayClientException(String message) {
        super(message);
    }

    public CmsGatewayClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
