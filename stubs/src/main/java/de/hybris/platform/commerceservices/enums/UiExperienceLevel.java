/* Stand-in for the platform's UI experience level enumeration. */
package de.hybris.platform.commerceservices.enums;

import de.hybris.platform.core.HybrisEnumValue;

public enum UiExperienceLevel implements HybrisEnumValue
{
	DESKTOP, MOBILE;

	@Override
	public String getCode()
	{
		return name();
	}
}
