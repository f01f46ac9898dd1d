/*
 * Adapter for catalog products. It reports the fixed type name "product", uses the product name
 * and code, and shows the catalog version as catalog name and version joined by a slash. Its
 * namespace groups variants under their base product. Configuration is chosen by the catalog-aware
 * superclass from the product's catalog version, with the default used when that version has none.
 */
package com.dalverix.core.submission.adapter.impl;

import com.dalverix.core.config.DalverixConfigService;

import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.core.model.product.ProductModel;
import de.hybris.platform.variants.model.VariantProductModel;

/**
 * Implementation for ProductModel
 */
public class ProductSubmissionAdapter extends BaseCatalogItemSubmissionAdapter<ProductModel>
{
	static final String PRODUCT_ITEM_TYPE_NAME = "product";

	public ProductSubmissionAdapter(final ProductModel item, final DalverixConfigService dalverixConfigService)
	{
		// The product's catalog version must not be null, because the superclass reads its
		// Dalverix configuration from it during construction.
		super(item, item.getCatalogVersion(), dalverixConfigService);
	}

	@Override
	public String getItemTypeName()
	{
		return PRODUCT_ITEM_TYPE_NAME;
	}

	@Override
	public String getItemName()
	{
		return getItem().getName();
	}

	@Override
	public String getCatalogVersion()
	{
		return getDisplayedCatalogVersion(getItem().getCatalogVersion());
	}

	@Override
	public String getItemIdentifier()
	{
		// The identifier is always the item's own code, even for a variant, unlike getNamespace.
		return getItem().getCode();
	}

	/**
	 * @param model
	 * @return displayed catalog version
	 */
	private static String getDisplayedCatalogVersion(final CatalogVersionModel model)
	{
		// For example, catalog name "Apparel" and version "Online" give "Apparel/Online".
		return model.getCatalog().getName() + '/' + model.getVersion();
	}

	/**
	 * For a {@link de.hybris.platform.variants.model.VariantProductModel} the code of its base product is used.
	 *
	 * @return the product code
	 */
	@Override
	public String getNamespace()
	{
		ProductModel productModel = getItem();
		// Only one level is unwrapped. A variant "V-1" of base "B-1" gets the namespace "B-1", and
		// if the base product is itself a variant, that variant's own code is used.
		if (productModel instanceof VariantProductModel)
		{
			productModel = ((VariantProductModel) productModel).getBaseProduct();
		}
		return productModel.getCode();
	}
}
