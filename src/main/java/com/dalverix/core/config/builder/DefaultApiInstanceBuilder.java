/*
 * Builds an authenticated API client from an SDK factory and a config. The config supplies only
 * the user id and secret for a bearer-auth filter. The host and base URL are fixed constants, and
 * the filter and the client share one HttpClientConfiguration.
 */
package com.dalverix.core.config.builder;

import com.dalverix.api.external.client.AbstractApiFactory;
import com.dalverix.api.external.client.HttpClientConfiguration;
import com.dalverix.api.external.client.auth.BearerAuthSecretFilter;
import com.dalverix.core.config.DalverixConfig;

import java.util.Collections;

public class DefaultApiInstanceBuilder
{

	private static final String PROD_API_HOST = "api.dalverix.com";

	private static final String PROD_API_BASE_URL = "https://api.dalverix.com";

	public <T> T buildClient(final AbstractApiFactory<T> apiFactory, final DalverixConfig config)
	{
		// Saves the caller's context class loader and swaps in the factory's own, so anything
		// resolved through the context loader while building comes from the factory's loader; the
		// finally block restores it even when building throws.
		final ClassLoader old = Thread.currentThread().getContextClassLoader();
		try
		{
			Thread.currentThread().setContextClassLoader(apiFactory.getClass().getClassLoader());
			return buildApiInstance(apiFactory, config);
		}
		finally
		{
			Thread.currentThread().setContextClassLoader(old);
		}
	}

	public <T> T buildApiInstance(final AbstractApiFactory<T> apiFactory, final DalverixConfig config)
	{
		HttpClientConfiguration httpClientConfiguration = new HttpClientConfiguration();
		BearerAuthSecretFilter authenticationFilter = new BearerAuthSecretFilter(
				config.getUserId(),
				config.getUserSecret(),
				PROD_API_HOST,
				httpClientConfiguration);

		return apiFactory.buildApi(
				Collections.singletonList(authenticationFilter),
				PROD_API_BASE_URL,
				httpClientConfiguration);
	}
}
