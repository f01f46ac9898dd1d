/* Stand-in for the platform's ContentCatalogModel (values kept in the model's context). */
package de.hybris.platform.cms2.model.contents;

import de.hybris.platform.catalog.model.CatalogModel;

public class ContentCatalogModel extends CatalogModel
{
	public static final String _TYPECODE = "ContentCatalog";
}
