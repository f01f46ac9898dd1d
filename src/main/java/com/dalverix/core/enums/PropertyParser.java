/* Enumeration type propertyParser: how a mapped attribute is treated when an item is sent. */
package com.dalverix.core.enums;

import de.hybris.platform.core.HybrisEnumValue;

public enum PropertyParser implements HybrisEnumValue
{
	DONOTTRANSLATE("DoNotTranslate");

	private final String code;

	PropertyParser(final String code)
	{
		this.code = code;
	}

	@Override
	public String getCode()
	{
		return code;
	}
}
