/* Enumeration type retrievalType: which state of a translation is downloaded (names match the service's). */
package com.dalverix.core.enums;

import de.hybris.platform.core.HybrisEnumValue;

public enum RetrievalType implements HybrisEnumValue
{
	PUBLISHED("published"), PENDING("pending"), PSEUDO("pseudo");

	private final String code;

	RetrievalType(final String code)
	{
		this.code = code;
	}

	@Override
	public String getCode()
	{
		return code;
	}
}
