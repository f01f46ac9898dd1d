/* Stand-in for the translation service SDK: a request of the service to the gateway client (in-process replacement, see README). */
package com.dalverix.cms.gateway.client.command;

import java.util.UUID;

public abstract class BaseCommand {
    private final String type;
    private final String id = UUID.randomUUID().toString();
    private final String uri;

    protected BaseCommand(String type, String uri) {
        this.type = type;
        this.uri = uri;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getUri() {
        return uri;
    }

    @Override
    public String toString() {
        return type + "[" + id + ", " + uri + "]";
    }
}
