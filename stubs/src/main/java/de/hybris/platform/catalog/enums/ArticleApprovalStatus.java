/* Stand-in for the platform's product approval status enumeration. */
package de.hybris.platform.catalog.enums;

import de.hybris.platform.core.HybrisEnumValue;

public enum ArticleApprovalStatus implements HybrisEnumValue
{
	CHECK("check"), APPROVED("approved"), UNAPPROVED("unapproved");

	private final String code;

	ArticleApprovalStatus(final String code)
	{
		this.code = code;
	}

	@Override
	public String getCode()
	{
		return code;
	}
}
