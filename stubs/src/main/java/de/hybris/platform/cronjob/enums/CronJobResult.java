/* Stand-in for the platform's cron job result enumeration. */
package de.hybris.platform.cronjob.enums;

import de.hybris.platform.core.HybrisEnumValue;

public enum CronJobResult implements HybrisEnumValue
{
	SUCCESS("SUCCESS"), ERROR("ERROR"), FAILURE("FAILURE"), UNKNOWN("UNKNOWN");

	private final String code;

	CronJobResult(final String code)
	{
		this.code = code;
	}

	@Override
	public String getCode()
	{
		return code;
	}
}
