/* Stand-in for the platform's jalo catalog manager. */
package de.hybris.platform.catalog.jalo;

import de.hybris.platform.core.model.product.ProductModel;
import de.hybris.platform.jalo.Item;
import de.hybris.platform.jalo.product.Product;

public class CatalogManager
{
	private static final CatalogManager INSTANCE = new CatalogManager();

	public static CatalogManager getInstance()
	{
		return INSTANCE;
	}

	/** The catalog version of a product, from the product's model. */
	public CatalogVersion getCatalogVersion(final Product product)
	{
		return Item.forModel(new CatalogVersion(), product.<ProductModel> getModel().getCatalogVersion());
	}
}
