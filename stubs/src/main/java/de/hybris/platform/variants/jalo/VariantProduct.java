/* Stand-in for the platform's jalo variant product; there are no variant products here, so no base product. */
package de.hybris.platform.variants.jalo;

import de.hybris.platform.jalo.product.Product;

public class VariantProduct extends Product
{
	public Product getBaseProduct()
	{
		return null;
	}
}
