/* Stand-in for the platform's configuration service: the settings that Config reads. */
package de.hybris.platform.servicelayer.config.impl;

import de.hybris.platform.servicelayer.config.ConfigurationService;
import de.hybris.platform.util.Config;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.MapConfiguration;

public class DefaultConfigurationService implements ConfigurationService
{
	@Override
	public Configuration getConfiguration()
	{
		return new MapConfiguration(Config.getAllParameters());
	}
}
