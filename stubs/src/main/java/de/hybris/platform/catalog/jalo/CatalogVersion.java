/* Stand-in for the platform's jalo catalog version: the type, and the model behind its PK (see Item). */
package de.hybris.platform.catalog.jalo;

import de.hybris.platform.jalo.GenericItem;

public class CatalogVersion extends GenericItem
{
}
