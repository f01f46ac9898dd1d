/* Stand-in for the cockpit's jalo manager. */
package de.hybris.platform.cockpit.jalo;

import de.hybris.platform.catalog.jalo.CatalogVersion;
import de.hybris.platform.catalog.model.CatalogVersionModel;

public class CockpitManager
{
	private static final CockpitManager INSTANCE = new CockpitManager();

	public static CockpitManager getInstance()
	{
		return INSTANCE;
	}

	/** The short name of a catalog version: its catalog's id and its version, as the data names it (exampleCatalog:Staged). */
	public String getMnemonic(final CatalogVersion catalogVersion)
	{
		final CatalogVersionModel version = catalogVersion.getModel();
		return version.getCatalog().getId() + ":" + version.getVersion();
	}
}
