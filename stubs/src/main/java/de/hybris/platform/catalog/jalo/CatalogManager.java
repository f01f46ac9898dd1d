/* Stand-in for the platform's jalo catalog manager. */
package de.hybris.platform.catalog.jalo;

import de.hybris.platform.jalo.product.Product;

public class CatalogManager
{
	private static final CatalogManager INSTANCE = new CatalogManager();

	public static CatalogManager getInstance()
	{
		return INSTANCE;
	}

	/** The catalog version of a product; jalo items carry no attributes here. */
	public CatalogVersion getCatalogVersion(final Product product)
	{
		return null;
	}
}
