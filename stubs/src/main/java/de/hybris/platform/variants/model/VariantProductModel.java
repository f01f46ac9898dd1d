/* Stand-in for the platform's VariantProductModel (values kept in the model's context). */
package de.hybris.platform.variants.model;

import de.hybris.platform.core.model.product.ProductModel;

public class VariantProductModel extends ProductModel
{
	public static final String _TYPECODE = "VariantProduct";
	public static final String BASEPRODUCT = "baseProduct";

	public ProductModel getBaseProduct()
	{
		return getProperty(BASEPRODUCT);
	}

	public void setBaseProduct(final ProductModel value)
	{
		setProperty(BASEPRODUCT, value);
	}
}
