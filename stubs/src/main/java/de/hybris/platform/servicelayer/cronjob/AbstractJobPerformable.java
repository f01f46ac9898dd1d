/* Stand-in for the platform's cron job performable base: the job's work for one cron job run. */
package de.hybris.platform.servicelayer.cronjob;

import de.hybris.platform.cronjob.model.CronJobModel;

public abstract class AbstractJobPerformable<T extends CronJobModel>
{
	public abstract PerformResult perform(T cronJob);
}
