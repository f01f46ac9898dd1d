/*
 * Builds a Dalverix file API client for the configured project, authenticated with the
 * configuration's user ID and secret; each call returns a new client.
 */
package com.dalverix.core.connector.impl;

import com.dalverix.api.sdk.file.FileApiClient;
import com.dalverix.api.sdk.file.FileApiClientImpl;
import com.dalverix.core.config.DalverixConfig;

public class FileApiClientAdapterFactory
{

	public FileApiClient createFileApiAdapter(final DalverixConfig dalverixConfig)
	{

		return new FileApiClientImpl.Builder(dalverixConfig.getProjectId()).authWithUserIdAndSecret(dalverixConfig.getUserId(),
				dalverixConfig.getUserSecret()).build();

	}
}
