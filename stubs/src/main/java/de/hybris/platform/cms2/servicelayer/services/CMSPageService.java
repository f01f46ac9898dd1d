/* Stand-in for the platform's CMS page service (only what the project calls). */
package de.hybris.platform.cms2.servicelayer.services;

import de.hybris.platform.cms2.exceptions.CMSItemNotFoundException;
import de.hybris.platform.cms2.model.pages.ProductPageModel;
import de.hybris.platform.core.model.product.ProductModel;

public interface CMSPageService
{
	ProductPageModel getPageForProduct(ProductModel product) throws CMSItemNotFoundException;
}
