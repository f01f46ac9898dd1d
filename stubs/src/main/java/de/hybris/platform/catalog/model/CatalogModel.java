/* Stand-in for the platform's CatalogModel (values kept in the model's context). */
package de.hybris.platform.catalog.model;

import de.hybris.platform.core.model.ItemModel;

import java.util.Collections;
import java.util.Locale;
import java.util.Set;

public class CatalogModel extends ItemModel
{
	public static final String _TYPECODE = "Catalog";
	public static final String ID = "id";
	public static final String NAME = "name";
	public static final String CATALOGVERSIONS = "catalogVersions";

	public String getId()
	{
		return getProperty(ID);
	}

	public void setId(final String value)
	{
		setProperty(ID, value);
	}

	public String getName()
	{
		return getProperty(NAME, (Locale) null);
	}

	public void setName(final String value)
	{
		setProperty(NAME, (Locale) null, value);
	}

	public String getName(final Locale loc)
	{
		return getProperty(NAME, loc);
	}

	public void setName(final String value, final Locale loc)
	{
		setProperty(NAME, loc, value);
	}

	/** Unset, it is empty. */
	public Set<CatalogVersionModel> getCatalogVersions()
	{
		final Set<CatalogVersionModel> value = getProperty(CATALOGVERSIONS);
		return value == null ? Collections.emptySet() : value;
	}

	public void setCatalogVersions(final Set<CatalogVersionModel> value)
	{
		setProperty(CATALOGVERSIONS, value);
	}
}
