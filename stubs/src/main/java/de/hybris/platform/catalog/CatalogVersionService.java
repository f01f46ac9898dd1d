/* Stand-in for the platform's catalog version service. */
package de.hybris.platform.catalog;

import de.hybris.platform.catalog.model.CatalogVersionModel;

import java.util.Collection;

public interface CatalogVersionService
{
	CatalogVersionModel getCatalogVersion(String catalogId, String version);

	void setSessionCatalogVersion(String catalogId, String version);

	void setSessionCatalogVersions(Collection<CatalogVersionModel> catalogVersions);

	Collection<CatalogVersionModel> getSessionCatalogVersions();
}
