/* Stand-in for the platform's CronJobModel (values kept in the model's context). */
package de.hybris.platform.cronjob.model;

import de.hybris.platform.core.model.ItemModel;

public class CronJobModel extends ItemModel
{
	public static final String _TYPECODE = "CronJob";
}
