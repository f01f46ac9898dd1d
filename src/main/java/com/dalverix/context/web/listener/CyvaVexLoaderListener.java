/*
 * Builds and maintains one CMS gateway client per Dalverix config, tied to the web application's
 * lifecycle. On startup it runs the parent context loader, then looks up shared services in the
 * platform and web contexts. If the enabled property is true, it connects the clients and
 * subscribes to config updates. Each update compares the configs of connected clients with freshly
 * loaded ones and rebuilds every client when they differ. Shutdown unsubscribes, disconnects and
 * clears the clients before the parent teardown, and the clients map is the state that startup,
 * updates and shutdown all share.
 */
package com.dalverix.context.web.listener;

import com.dalverix.context.services.CyvaVexService;
import com.dalverix.context.web.gateway.DalverixCmsGatewayClient;
import com.dalverix.context.web.gateway.CyvaVexResponseHandler;
import com.dalverix.context.web.gateway.impl.DefaultDalverixCmsGatewayClient;
import com.dalverix.context.web.gateway.impl.SimpleCyvaVexResponseHandler;
import com.dalverix.core.config.DalverixConfig;
import com.dalverix.core.config.DalverixConfigService;
import com.dalverix.core.config.DalverixConfigUpdatedListener;
import com.dalverix.core.log.LogService;
import com.dalverix.core.tenant.TenantCheckService;

import de.hybris.platform.core.Registry;
import de.hybris.platform.servicelayer.config.ConfigurationService;
import de.hybris.platform.servicelayer.session.SessionService;
import de.hybris.platform.spring.HybrisContextLoaderListener;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.stream.Collectors;

import javax.servlet.ServletContextEvent;

import org.apache.log4j.Logger;
import org.springframework.context.ApplicationContext;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

public class CyvaVexLoaderListener extends HybrisContextLoaderListener implements DalverixConfigUpdatedListener {
	private static final Logger LOGGER = Logger.getLogger(CyvaVexLoaderListener.class);

	private static final String TENANT_CHECK_SERVICE_BEAN = "tenantCheckService";
	private static final String LOG_SERVICE_BEAN = "logService";
	private static final String CONFIGURATION_SERVICE_BEAN = "configurationService";
	private static final String DALVERIX_CONFIG_SERVICE_BEAN = "dalverixConfigService";
	private static final String DALVERIX_CONTEXT_SERVICE_BEAN = "cyvaVexService";
	private static final String DALVERIX_CONTEXT_RESPONSE_HANDLER_BEAN = "cyvaVexResponseHandler";
	private static final String SESSION_SERVICE_BEAN = "sessionService";
	private static final String DALVERIX_CMSGATEWAY_CLIENT_ENABLED_PROPERTY = "dalverix.cmsgateway.client.enabled";	
	private static final String DALVERIX_CMSGATEWAY_CLIENT_DISABLED_MESSAGE = "Dalverix CMS gateway client is disabled. Please check property '%s' if you want to enable it";

	/**
	 * Keyed by project id; putIfAbsent in initializeConnections relies on this key to hold at most
	 * one client per project id until closeConnections clears the map.
	 */
	private final ConcurrentMap<String, DalverixCmsGatewayClient> clients = new ConcurrentHashMap<String, DalverixCmsGatewayClient>();
	private TenantCheckService tenantCheckService;
	private LogService logService;
	private SessionService sessionService;
	private ConfigurationService configurationService;
	private CyvaVexService cyvaVexService;
	private DalverixConfigService dalverixConfigService;
	private CyvaVexResponseHandler cyvaVexResponseHandler;

	@Override
	public void contextInitialized(final ServletContextEvent event) {
		// Must run first: it creates the web application context that the lookup below reads from
		// the servlet context, and that lookup would give null before it.
		super.contextInitialized(event);

		// Platform services come from the Registry context, but the response handler is taken from
		// this web application's own context.
		ApplicationContext applicationContext = Registry.getApplicationContext();
		WebApplicationContext webApplicationContext = WebApplicationContextUtils.getWebApplicationContext(event.getServletContext());

		tenantCheckService = applicationContext.getBean(TENANT_CHECK_SERVICE_BEAN, TenantCheckService.class);
		logService = applicationContext.getBean(LOG_SERVICE_BEAN, LogService.class);
		sessionService = applicationContext.getBean(SESSION_SERVICE_BEAN, SessionService.class);
		configurationService = applicationContext.getBean(CONFIGURATION_SERVICE_BEAN, ConfigurationService.class);
		dalverixConfigService = applicationContext.getBean(DALVERIX_CONFIG_SERVICE_BEAN, DalverixConfigService.class);
		cyvaVexService = applicationContext.getBean(DALVERIX_CONTEXT_SERVICE_BEAN, CyvaVexService.class);
		cyvaVexResponseHandler = webApplicationContext.getBean(DALVERIX_CONTEXT_RESPONSE_HANDLER_BEAN, CyvaVexResponseHandler.class);

		// Only the simple handler implementation gets the log service injected here; any other
		// implementation keeps whatever wiring its bean definition gave it.
		if (cyvaVexResponseHandler instanceof SimpleCyvaVexResponseHandler) {
			((SimpleCyvaVexResponseHandler) cyvaVexResponseHandler).setLogService(logService);
		}

		// When disabled, no client is created and the listener is never registered, so config
		// updates are ignored until the property is turned on and the context restarts.
		if (isConnectorEnabled()) {
			initializeConnections();

			dalverixConfigService.registerConfigUpdatedListener(this);
		} else {
			LOGGER.info(String.format(DALVERIX_CMSGATEWAY_CLIENT_DISABLED_MESSAGE, DALVERIX_CMSGATEWAY_CLIENT_ENABLED_PROPERTY));
		}
	}

	private boolean isConnectorEnabled() {
		// The flag is read from configuration on each call rather than cached.
		return configurationService.getConfiguration().getBoolean(DALVERIX_CMSGATEWAY_CLIENT_ENABLED_PROPERTY);
	}

	@Override
	public void contextDestroyed(final ServletContextEvent event) {
		// Runs whether or not registration happened at startup; in the disabled case the map is
		// empty, so closeConnections does nothing. Unregistering first stops an update callback
		// from rebuilding clients that are about to be closed.
		dalverixConfigService.unregisterConfigUpdatedListener(this);
		closeConnections();
		super.contextDestroyed(event);
	}

	@Override
	public void performOnConfigUpdated() {
		LOGGER.info("Checking Dalverix config for updates");

		final Collection<DalverixConfig> configs = dalverixConfigService.loadConfigs();
		// Only connected clients count, so a client that failed to connect makes the lists differ.
		// For example, with 2 loaded configs and 1 connected client the sizes are 1 and 2, which
		// forces a rebuild.
		final List<DalverixConfig> runningConfigs = clients.values().stream().filter(client -> client.isConnected()).map(client -> client.getDalverixConfig())
				.collect(Collectors.toList());

		// Equal sizes plus containsAll means every loaded config has a running match, which
		// depends on DalverixConfig equality. With running {A, B} and loaded {A, C}, the sizes
		// match but C is missing, so all clients are rebuilt.
		if ((runningConfigs.size() != configs.size()) || !runningConfigs.containsAll(configs)) {
			LOGGER.info("Dalverix config has been updated. Reconnecting to Smarting CMS gateway");

			// No per-project diff is made: every client is disconnected and then recreated from
			// the current configs.
			closeConnections();
			initializeConnections();
		}
	}

	private void initializeConnections() {
		// Loads the configs again rather than reusing the collection compared in
		// performOnConfigUpdated.
		for (final DalverixConfig config : dalverixConfigService.loadConfigs()) {
			final DalverixCmsGatewayClient dalverixCmsGatewayClient = initializeClient(config);
			// If two configs share a project id, the first one's client stays in the map and later
			// ones are built but never connected or stored.
			final DalverixCmsGatewayClient existingClient = clients.putIfAbsent(config.getProjectId(), dalverixCmsGatewayClient);

			if (existingClient == null) {
				dalverixCmsGatewayClient.connect();
			}
		}
	}

	/**
	 * Returns an unconnected client that shares this listener's services; connecting it is left to
	 * the caller.
	 */
	private DalverixCmsGatewayClient initializeClient(final DalverixConfig dalverixConfig) {
		final DefaultDalverixCmsGatewayClient cmsGatewayClient = new DefaultDalverixCmsGatewayClient();

		cmsGatewayClient.setTenantCheckService(tenantCheckService);
		cmsGatewayClient.setLogService(logService);
		cmsGatewayClient.setDalverixConfig(dalverixConfig);
		cmsGatewayClient.setCyvaVexService(cyvaVexService);
		cmsGatewayClient.setCyvaVexResponseHandler(cyvaVexResponseHandler);
		cmsGatewayClient.setSessionService(sessionService);

		return cmsGatewayClient;
	}

	/**
	 * Clearing after disconnecting means the next initializeConnections starts from an empty map,
	 * so putIfAbsent never keeps a stale, disconnected client.
	 */
	private void closeConnections() {
		for (final DalverixCmsGatewayClient client : clients.values()) {
			client.disconnect();
		}

		clients.clear();
	}
}
