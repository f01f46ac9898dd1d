/* Jalo class of the DalverixConfig type (the platform generates one per item type of the extension). */
package com.dalverix.core.jalo;

import de.hybris.platform.jalo.GenericItem;

public class DalverixConfig extends GenericItem
{
}
