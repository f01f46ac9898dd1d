/* Stand-in for the platform's cron trigger jalo item: only the type hierarchy is used here. */
package de.hybris.platform.cronjob.jalo;

import de.hybris.platform.jalo.GenericItem;

public class Trigger extends GenericItem
{
}
