/* Stand-in for the platform's bootstrap config. */
package de.hybris.bootstrap.config;

public class PlatformConfig
{
	public SystemConfig getSystemConfig()
	{
		return new SystemConfig();
	}
}
