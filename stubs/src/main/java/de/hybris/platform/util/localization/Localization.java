/*
 * Stand-in for the platform's localization: texts for message keys from the extensions' locales files
 * on the class path (localization/*-locales_en.properties), formatted with MessageFormat; a key
 * without a text (null too) is returned as it is.
 */
package de.hybris.platform.util.localization;

import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Properties;

import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

public final class Localization
{
	private static Properties texts;

	private Localization()
	{
	}

	private static synchronized Properties texts()
	{
		if (texts == null)
		{
			final Properties loaded = new Properties();
			try
			{
				for (final Resource resource : new PathMatchingResourcePatternResolver()
						.getResources("classpath*:localization/*-locales_en.properties"))
				{
					try (InputStream in = resource.getInputStream())
					{
						loaded.load(in);
					}
				}
			}
			catch (final IOException e)
			{
				throw new IllegalStateException("Can't read the locales files", e);
			}
			texts = loaded;
		}
		return texts;
	}

	public static String getLocalizedString(final String key)
	{
		return texts().getProperty(String.valueOf(key), String.valueOf(key));
	}

	public static String getLocalizedString(final String key, final Object[] arguments)
	{
		final String text = getLocalizedString(key);
		return arguments == null || arguments.length == 0 ? text : MessageFormat.format(text, arguments);
	}
}
