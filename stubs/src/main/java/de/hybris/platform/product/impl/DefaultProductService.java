/* Stand-in for the platform's product service: the stored product with the code, in the session's catalog versions if set. */
package de.hybris.platform.product.impl;

import de.hybris.platform.catalog.CatalogVersionService;
import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.core.model.product.ProductModel;
import de.hybris.platform.product.ProductService;
import de.hybris.platform.servicelayer.exceptions.AmbiguousIdentifierException;
import de.hybris.platform.servicelayer.exceptions.UnknownIdentifierException;
import de.hybris.platform.servicelayer.internal.dao.DefaultGenericDao;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

public class DefaultProductService implements ProductService
{
	@Resource
	private DefaultGenericDao<ProductModel> productDao;

	@Resource
	private CatalogVersionService catalogVersionService;

	@Override
	public ProductModel getProductForCode(final String code)
	{
		// This stub has no null check on the code, unlike the platform's service, which rejects a
		// null code with an IllegalArgumentException.
		final Collection<CatalogVersionModel> versions = catalogVersionService.getSessionCatalogVersions();
		final List<ProductModel> found = productDao.find(Collections.singletonMap(ProductModel.CODE, code)).stream()
				.filter(product -> versions.isEmpty() || versions.contains(product.getCatalogVersion())).collect(Collectors.toList());
		if (found.isEmpty())
		{
			throw new UnknownIdentifierException("Product with code '" + code + "' not found");
		}
		if (found.size() > 1)
		{
			throw new AmbiguousIdentifierException("Product code '" + code + "' is not unique, " + found.size() + " products found");
		}
		return found.get(0);
	}
}
