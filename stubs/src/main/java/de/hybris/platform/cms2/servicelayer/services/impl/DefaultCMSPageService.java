/* Stand-in for the platform's CMS page service: the product page is the first one in the session's catalog versions. */
package de.hybris.platform.cms2.servicelayer.services.impl;

import de.hybris.platform.catalog.CatalogVersionService;
import de.hybris.platform.cms2.exceptions.CMSItemNotFoundException;
import de.hybris.platform.cms2.model.pages.ProductPageModel;
import de.hybris.platform.cms2.servicelayer.services.CMSPageService;
import de.hybris.platform.core.model.product.ProductModel;
import de.hybris.platform.servicelayer.internal.dao.DefaultGenericDao;

import javax.annotation.Resource;

public class DefaultCMSPageService implements CMSPageService
{
	@Resource
	private DefaultGenericDao<ProductPageModel> productPageGenericDao;

	@Resource
	private CatalogVersionService catalogVersionService;

	@Override
	public ProductPageModel getPageForProduct(final ProductModel product) throws CMSItemNotFoundException
	{
		// The product argument is used only in the exception message here, while the platform's
		// service chooses the page by the product it is given.
		return productPageGenericDao.find().stream()
				.filter(page -> catalogVersionService.getSessionCatalogVersions().contains(page.getCatalogVersion())).findFirst()
				.orElseThrow(() -> new CMSItemNotFoundException("No product page in the session's catalog versions for " + product));
	}
}
