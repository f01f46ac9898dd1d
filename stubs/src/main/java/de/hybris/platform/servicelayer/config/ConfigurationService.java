/* Stand-in for the platform's configuration service. */
package de.hybris.platform.servicelayer.config;

import org.apache.commons.configuration.Configuration;

public interface ConfigurationService
{
	Configuration getConfiguration();
}
