/* Stand-in for the cockpit's jalo manager. */
package de.hybris.platform.cockpit.jalo;

import de.hybris.platform.catalog.jalo.CatalogVersion;

public class CockpitManager
{
	private static final CockpitManager INSTANCE = new CockpitManager();

	public static CockpitManager getInstance()
	{
		return INSTANCE;
	}

	/** The short name of a catalog version; jalo items carry no attributes here. */
	public String getMnemonic(final CatalogVersion catalogVersion)
	{
		return null;
	}
}
