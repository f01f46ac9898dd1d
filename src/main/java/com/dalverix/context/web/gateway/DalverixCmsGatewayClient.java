package com.dalverix.context.web.gateway;

import com.dalverix.core.config.DalverixConfig;

/**
 * Used to connect to the Dalverix CMS Gateway<br/>
 * Gateway will listen to the following commands:<br/>
 * {@link com.dalverix.cms.gateway.client.command.GetHtmlCommand}<br/>
 * {@link com.dalverix.cms.gateway.client.command.GetResourceCommand}<br/>
 */
public interface DalverixCmsGatewayClient
{
	/**
	 * Connects the CMS gateway client to the Dalverix CMS Gateway<br/>
	 * <p>
	 * If the client is already connected this is a no-op.
	 */
	void connect();

	/**
	 * Disconnects the CMS gateway client from the Dalverix CMS Gateway<br/>
	 * <p>
	 * If the client is not connected this is a no-op.
	 */
	void disconnect();

	/**
	 * Is the gateway client currently connected?
	 */
	boolean isConnected();

	/**
	 * Retrieve configuration of Dalverix client gateway
	 * @return {@link DalverixConfig}
     */
	DalverixConfig getDalverixConfig();
}
