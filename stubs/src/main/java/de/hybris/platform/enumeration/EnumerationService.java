/* Stand-in for the platform's enumeration service. */
package de.hybris.platform.enumeration;

import de.hybris.platform.core.HybrisEnumValue;

import java.util.Locale;

public interface EnumerationService
{
	String getEnumerationName(HybrisEnumValue value, Locale locale);
}
