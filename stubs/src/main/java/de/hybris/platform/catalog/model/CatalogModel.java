/* Stand-in for the platform's CatalogModel (values kept in the model's context). */
package de.hybris.platform.catalog.model;

import de.hybris.platform.core.Registry;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.servicelayer.model.impl.DefaultModelService;

import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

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

	/** Unset, the saved catalog versions whose catalog this is. */
	public Set<CatalogVersionModel> getCatalogVersions()
	{
		final Set<CatalogVersionModel> value = getProperty(CATALOGVERSIONS);
		// Unset, this stub scans its model service's getAll for versions of this catalog and
		// builds a new set each call; the platform reads the stored relation.
		return value != null ? value
				: Registry.getApplicationContext().getBean("modelService", DefaultModelService.class).getAll().stream()
						.filter(item -> item instanceof CatalogVersionModel && equals(((CatalogVersionModel) item).getCatalog()))
						.map(CatalogVersionModel.class::cast).collect(Collectors.toSet());
	}

	public void setCatalogVersions(final Set<CatalogVersionModel> value)
	{
		setProperty(CATALOGVERSIONS, value);
	}
}
