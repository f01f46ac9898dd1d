/*
 * Translate action for products, gated only by read-and-change permission on ProductModel with no
 * extra per-item rule.
 */
package com.dalverix.cockpit.components.listview.impl;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.product.ProductModel;

/**
 * Translate action on products.
 */
public class ProductAction extends AbstractTranslateAction
{
	@Override
	protected Class<? extends ItemModel> getItemClass()
	{
		return ProductModel.class;
	}
}
