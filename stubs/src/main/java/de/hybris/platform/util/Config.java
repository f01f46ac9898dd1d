/*
 * Stand-in for the platform's settings: the extensions' settings files on the class path
 * (<extension>/project.properties), then system properties, then what the start sets from its
 * settings file; later ones win.
 */
package de.hybris.platform.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

public final class Config
{
	private static Properties parameters;

	private Config()
	{
	}

	public static synchronized Properties getAllParameters()
	{
		if (parameters == null)
		{
			final Properties loaded = new Properties();
			try
			{
				// Settings come only from project.properties files on the class path and from
				// system properties; the platform also reads the config folder's local.properties,
				// which this stub never loads.
				for (final Resource resource : new PathMatchingResourcePatternResolver().getResources("classpath*:*/project.properties"))
				{
					try (InputStream in = resource.getInputStream())
					{
						loaded.load(in);
					}
				}
			}
			catch (final IOException e)
			{
				throw new IllegalStateException("Can't read the settings", e);
			}
			loaded.putAll(System.getProperties());
			parameters = loaded;
		}
		return parameters;
	}

	public static void setParameter(final String key, final String value)
	{
		getAllParameters().setProperty(key, value);
	}

	public static String getParameter(final String key)
	{
		return getAllParameters().getProperty(key);
	}

	public static String getString(final String key, final String def)
	{
		return getAllParameters().getProperty(key, def);
	}

	public static int getInt(final String key, final int def)
	{
		final String value = getParameter(key);
		return value == null || value.trim().isEmpty() ? def : Integer.parseInt(value.trim());
	}

	public static boolean getBoolean(final String key, final boolean def)
	{
		final String value = getParameter(key);
		return value == null ? def : Boolean.parseBoolean(value.trim());
	}
}
