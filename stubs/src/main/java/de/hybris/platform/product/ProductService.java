/* Stand-in for the platform's product service. */
package de.hybris.platform.product;

import de.hybris.platform.core.model.product.ProductModel;

public interface ProductService
{
	ProductModel getProductForCode(String code);
}
