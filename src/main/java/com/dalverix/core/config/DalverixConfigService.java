/*
 * Hands out DalverixConfig views: all of them, the default one, or one built from a given model.
 * It also keeps listeners to call when a config update is announced.
 */
package com.dalverix.core.config;

import com.dalverix.core.model.DalverixConfigModel;

import java.util.Collection;

public interface DalverixConfigService
{

	void registerConfigUpdatedListener(final DalverixConfigUpdatedListener listener);

	void unregisterConfigUpdatedListener(final DalverixConfigUpdatedListener listener);

	Collection<DalverixConfig> loadConfigs();

	DalverixConfig getDefaultConfig();

	DalverixConfig getConfigForModel(final DalverixConfigModel configModel);

}
