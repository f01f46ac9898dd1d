/* Stand-in for the translation service SDK: gateway client of one project, connected in process (in-process replacement, see README). */
package com.dalverix.cms.gateway.client;

import com.dalverix.cms.gateway.client.command.BaseCommand;
import com.dalverix.cms.gateway.client.command.CommandChannelHandler;
import com.dalverix.cms.gateway.client.command.ErrorResponse;
import com.dalverix.cms.gateway.client.command.GetHtmlCommand;
import com.dalverix.cms.gateway.client.command.GetResourceCommand;
import com.dalverix.cms.gateway.client.upload.FileUpload;
import com.dalverix.cms.gateway.client.upload.HtmlUpload;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class CmsGatewayClient implements Closeable {
    private static final Logger LOG = Logger.getLogger(CmsGatewayClient.class);
    private static final Pattern LINK = Pattern.compile("(?i)\\b(?:src|href)\\s*=\\s*[\"']?(https?://[^\"'\\s>]+)");
    private final String projectId;
    private final Executor executor;
    private volatile CommandChannelHandler handler;

    CmsGatewayClient(String projectId, Executor executor) {
        this.projectId = projectId;
        this.executor = executor;
    }

    /** Registers the handler for the project: the service sends it commands from now on. */
    public void connect(CommandChannelHandler handler) {
        if (handler == null || this.handler != null) {
            throw new CmsGatewayClientException(handler == null ? "A handler is required" : "Already connected");
        }
        this.handler = handler;
        GatewayState.register(projectId, this);
        handler.onConnect();
    }

    /** Keeps the context HTML, then asks for each absolute http(s) src/href resource in it. */
    public void send(HtmlUpload upload) {
        // In this stub the HTML is read in full and kept in the JVM-wide GatewayState instead of
        // being sent over the upload channel, and the client itself dispatches one
        // GetResourceCommand for each distinct link it finds.
        final String html = new String(read(upload.getContentStream()), StandardCharsets.UTF_8);
        GatewayState.keepHtml(projectId, upload.getRequest().getUri(), html);
        final Set<String> urls = new LinkedHashSet<>();
        final Matcher matcher = LINK.matcher(html);
        while (matcher.find()) {
            urls.add(matcher.group(1).replace("&amp;", "&"));
        }
        urls.forEach(url -> dispatch(new GetResourceCommand(url)));
    }

    public void send(FileUpload upload) {
        // The bytes are likewise kept in GatewayState rather than sent over the upload channel,
        // and the content type and encoding set on the upload are ignored.
        GatewayState.keepResource(projectId, upload.getRequest().getUri(), read(upload.getContentStream()));
    }

    public void send(ErrorResponse response) {
        checkConnected();
        GatewayState.keepError(projectId, response.getRequest().getUri() + ": " + String.join("; ", response.getErrorMessages()));
    }

    @Override
    public void close() throws IOException {
        final CommandChannelHandler connected = handler;
        if (connected != null) {
            handler = null;
            GatewayState.unregister(projectId, this);
            connected.onDisconnect();
        }
    }

    /** Hands a command to the handler through the executor given to the builder. */
    void dispatch(BaseCommand command) {
        final CommandChannelHandler connected = handler;
        if (connected == null) {
            return;
        }
        try {
            executor.execute(() -> {
                try {
                    if (command instanceof GetHtmlCommand) {
                        connected.onGetHtmlCommand((GetHtmlCommand) command);
                    } else {
                        connected.onGetResourceCommand((GetResourceCommand) command);
                    }
                } catch (RuntimeException e) {
                    connected.onError(e);
                }
            });
        } catch (RuntimeException e) {
            LOG.warn("Gateway command " + command + " could not be run", e);
        }
    }

    private byte[] read(InputStream stream) {
        checkConnected();
        if (stream == null) {
            return new byte[0];
        }
        try (InputStream in = stream) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new CmsGatewayClientException("Cannot read the upload", e);
        }
    }

    private void checkConnected() {
        if (handler == null) {
            throw new CmsGatewayClientException("Not connected");
        }
    }
}
