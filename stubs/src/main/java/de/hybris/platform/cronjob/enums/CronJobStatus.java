/* Stand-in for the platform's cron job status enumeration. */
package de.hybris.platform.cronjob.enums;

import de.hybris.platform.core.HybrisEnumValue;

public enum CronJobStatus implements HybrisEnumValue
{
	RUNNINGRESTART("RUNNINGRESTART"), RUNNING("RUNNING"), PAUSED("PAUSED"), FINISHED("FINISHED"), ABORTED("ABORTED"), UNKNOWN(
			"UNKNOWN");

	private final String code;

	CronJobStatus(final String code)
	{
		this.code = code;
	}

	@Override
	public String getCode()
	{
		return code;
	}
}
