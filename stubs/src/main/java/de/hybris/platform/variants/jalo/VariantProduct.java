/* Stand-in for the platform's jalo variant product; jalo items carry no attributes here. */
package de.hybris.platform.variants.jalo;

import de.hybris.platform.jalo.product.Product;

public class VariantProduct extends Product
{
	public Product getBaseProduct()
	{
		return null;
	}
}
