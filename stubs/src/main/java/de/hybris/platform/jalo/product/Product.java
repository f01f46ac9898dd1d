/* Stand-in for the platform's jalo product: code and thumbnail answered from the product's model. */
package de.hybris.platform.jalo.product;

import de.hybris.platform.core.model.product.ProductModel;
import de.hybris.platform.jalo.GenericItem;
import de.hybris.platform.jalo.media.Media;

public class Product extends GenericItem
{
	public String getCode()
	{
		return this.<ProductModel> getModel().getCode();
	}

	public Media getThumbnail()
	{
		return forModel(new Media(), this.<ProductModel> getModel().getThumbnail());
	}
}
