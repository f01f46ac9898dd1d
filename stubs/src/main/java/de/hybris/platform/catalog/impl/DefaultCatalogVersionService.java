/* Stand-in for the platform's catalog version service: stored catalog versions, the session's ones in the session. */
package de.hybris.platform.catalog.impl;

import de.hybris.platform.catalog.CatalogVersionService;
import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.servicelayer.exceptions.UnknownIdentifierException;
import de.hybris.platform.servicelayer.internal.dao.DefaultGenericDao;
import de.hybris.platform.servicelayer.session.impl.DefaultSessionService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javax.annotation.Resource;

public class DefaultCatalogVersionService implements CatalogVersionService
{
	private static final String CATALOG_VERSIONS = "catalogversions";

	@Resource
	private DefaultGenericDao<CatalogVersionModel> catalogVersionDao;

	/**
	 * Where several stored versions match both catalog and version, this stub returns the first
	 * one found, unlike the platform's service, which throws an AmbiguousIdentifierException.
	 */
	@Override
	public CatalogVersionModel getCatalogVersion(final String catalogId, final String version)
	{
		return catalogVersionDao.find(Collections.singletonMap(CatalogVersionModel.VERSION, version)).stream()
				.filter(candidate -> candidate.getCatalog() != null && catalogId.equals(candidate.getCatalog().getId())).findFirst()
				.orElseThrow(() -> new UnknownIdentifierException("No catalog version " + catalogId + ":" + version));
	}

	@Override
	public void setSessionCatalogVersion(final String catalogId, final String version)
	{
		setSessionCatalogVersions(Collections.singletonList(getCatalogVersion(catalogId, version)));
	}

	@Override
	public void setSessionCatalogVersions(final Collection<CatalogVersionModel> catalogVersions)
	{
		DefaultSessionService.session().setAttribute(CATALOG_VERSIONS, new ArrayList<>(catalogVersions));
	}

	@Override
	public Collection<CatalogVersionModel> getSessionCatalogVersions()
	{
		final Collection<CatalogVersionModel> versions = DefaultSessionService.session().getAttribute(CATALOG_VERSIONS);
		return versions == null ? Collections.emptyList() : versions;
	}
}
