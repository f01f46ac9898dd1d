/* Stand-in for the platform's CMS site service: the stored sites and their catalogs. */
package de.hybris.platform.cms2.servicelayer.services.impl;

import de.hybris.platform.catalog.model.CatalogModel;
import de.hybris.platform.cms2.model.site.CMSSiteModel;
import de.hybris.platform.cms2.servicelayer.services.CMSSiteService;
import de.hybris.platform.servicelayer.internal.dao.DefaultGenericDao;

import java.util.Collection;

import javax.annotation.Resource;

public class DefaultCMSSiteService implements CMSSiteService
{
	@Resource
	private DefaultGenericDao<CMSSiteModel> cmsSiteGenericDao;

	@Override
	public Collection<CMSSiteModel> getSites()
	{
		return cmsSiteGenericDao.find();
	}

	@Override
	public boolean containsCatalog(final CMSSiteModel site, final CatalogModel catalog, final boolean contentCatalog)
	{
		return (contentCatalog ? site.getContentCatalogs() : site.getProductCatalogs()).contains(catalog);
	}
}
