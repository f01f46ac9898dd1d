/*
 * Stand-in for the platform's enumeration service: the name of a value is the locales text
 * type.<enumeration type>.<code>.name (lower case), else its code.
 */
package de.hybris.platform.enumeration.impl;

import de.hybris.platform.core.HybrisEnumValue;
import de.hybris.platform.enumeration.EnumerationService;
import de.hybris.platform.util.localization.Localization;

import java.util.Locale;

public class DefaultEnumerationService implements EnumerationService
{
	@Override
	public String getEnumerationName(final HybrisEnumValue value, final Locale locale)
	{
		final String key = ("type." + value.getClass().getSimpleName() + "." + value.getCode() + ".name").toLowerCase(Locale.ROOT);
		final String name = Localization.getLocalizedString(key);
		return key.equals(name) ? value.getCode() : name;
	}
}
