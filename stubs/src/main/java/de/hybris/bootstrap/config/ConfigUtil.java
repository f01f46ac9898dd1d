/* Stand-in for the platform's bootstrap config access. */
package de.hybris.bootstrap.config;

public final class ConfigUtil
{
	private ConfigUtil()
	{
	}

	public static PlatformConfig getPlatformConfig(final Class<?> caller)
	{
		return new PlatformConfig();
	}
}
