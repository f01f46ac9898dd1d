/* Jalo class of the DalverixTrigger type (the platform generates one per item type of the extension). */
package com.dalverix.core.jalo;

import de.hybris.platform.cronjob.jalo.Trigger;

public class DalverixTrigger extends Trigger
{
}
