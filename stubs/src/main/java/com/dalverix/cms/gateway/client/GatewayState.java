/* Stand-in for the translation service SDK: what the service's gateway holds per project (in-process replacement, see README). */
package com.dalverix.cms.gateway.client;

import com.dalverix.cms.gateway.client.command.GetHtmlCommand;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Read it with html(projectId), resources(projectId) and errors(projectId); each returns a copy. */
public final class GatewayState {
    private static final Map<String, List<CmsGatewayClient>> CLIENTS = new HashMap<>();
    private static final Map<String, Map<String, String>> HTML = new HashMap<>();
    private static final Map<String, Map<String, byte[]>> RESOURCES = new HashMap<>();
    private static final Map<String, List<String>> ERRORS = new HashMap<>();

    private GatewayState() {
    }

    /** Context HTML received, by file uri. */
    public static synchronized Map<String, String> html(String projectId) {
        return new LinkedHashMap<>(HTML.getOrDefault(projectId, new HashMap<>()));
    }

    /** Resources received, by URL. */
    public static synchronized Map<String, byte[]> resources(String projectId) {
        return new LinkedHashMap<>(RESOURCES.getOrDefault(projectId, new HashMap<>()));
    }

    /** Error responses received, as "uri: messages". */
    public static synchronized List<String> errors(String projectId) {
        return new ArrayList<>(ERRORS.getOrDefault(projectId, new ArrayList<>()));
    }

    /** Asks every connected client of the project for the context of an uploaded file. */
    public static void requestContext(String projectId, String fileUri) {
        final List<CmsGatewayClient> clients;
        synchronized (GatewayState.class) {
            clients = new ArrayList<>(CLIENTS.getOrDefault(projectId, new ArrayList<>()));
        }
        clients.forEach(client -> client.dispatch(new GetHtmlCommand(fileUri)));
    }

    static synchronized void register(String projectId, CmsGatewayClient client) {
        CLIENTS.computeIfAbsent(projectId, k -> new ArrayList<>()).add(client);
    }

    static synchronized void unregister(String projectId, CmsGatewayClient client) {
        CLIENTS.getOrDefault(projectId, new ArrayList<>()).remove(client);
    }

    static synchronized void keepHtml(String projectId, String fileUri, String html) {
        HTML.computeIfAbsent(projectId, k -> new LinkedHashMap<>()).put(fileUri, html);
    }

    static synchronized void keepResource(String projectId, String url, byte[] content) {
        RESOURCES.computeIfAbsent(projectId, k -> new LinkedHashMap<>()).put(url, content);
    }

    static synchronized void keepError(String projectId, String error) {
        ERRORS.computeIfAbsent(projectId, k -> new ArrayList<>()).add(error);
    }
}
