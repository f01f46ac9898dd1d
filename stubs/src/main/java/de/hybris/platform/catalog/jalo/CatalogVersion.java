/* Stand-in for the platform's jalo catalog version: only the type is used here. */
package de.hybris.platform.catalog.jalo;

import de.hybris.platform.jalo.GenericItem;

public class CatalogVersion extends GenericItem
{
}
