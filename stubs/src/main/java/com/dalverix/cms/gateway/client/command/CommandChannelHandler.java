/* Stand-in for the translation service SDK: what the gateway client implements to answer the service (in-process replacement, see README). */
package com.dalverix.cms.gateway.client.command;

public interface CommandChannelHandler {
    void onConnect();

    void onDisconnect();

    void onError(Throwable e);

    void onGetHtmlCommand(GetHtmlCommand command);

    void onGetResourceCommand(GetResourceCommand command);
}
