/* Stand-in for the platform's site channel enumeration. */
package de.hybris.platform.commerceservices.enums;

import de.hybris.platform.core.HybrisEnumValue;

public enum SiteChannel implements HybrisEnumValue
{
	B2C, B2B;

	@Override
	public String getCode()
	{
		return name();
	}
}
