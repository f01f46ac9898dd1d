/* Stand-in for the platform's CMS site service. */
package de.hybris.platform.cms2.servicelayer.services;

import de.hybris.platform.catalog.model.CatalogModel;
import de.hybris.platform.cms2.model.site.CMSSiteModel;

import java.util.Collection;

public interface CMSSiteService
{
	Collection<CMSSiteModel> getSites();

	/** Whether the catalog is one of the site's content catalogs (contentCatalog) or of its product catalogs. */
	boolean containsCatalog(CMSSiteModel site, CatalogModel catalog, boolean contentCatalog);
}
