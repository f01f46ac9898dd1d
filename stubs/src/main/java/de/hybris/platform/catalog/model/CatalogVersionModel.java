/* Stand-in for the platform's CatalogVersionModel: the dalverixConfiguration attribute is the one the extension adds (values kept in the model's context). */
package de.hybris.platform.catalog.model;

import com.dalverix.core.model.DalverixConfigModel;

import de.hybris.platform.core.model.ItemModel;

public class CatalogVersionModel extends ItemModel
{
	public static final String _TYPECODE = "CatalogVersion";
	public static final String CATALOG = "catalog";
	public static final String VERSION = "version";
	public static final String ACTIVE = "active";
	public static final String DALVERIXCONFIGURATION = "dalverixConfiguration";

	public CatalogModel getCatalog()
	{
		return getProperty(CATALOG);
	}

	public void setCatalog(final CatalogModel value)
	{
		setProperty(CATALOG, value);
	}

	public String getVersion()
	{
		return getProperty(VERSION);
	}

	public void setVersion(final String value)
	{
		setProperty(VERSION, value);
	}

	public Boolean getActive()
	{
		return getProperty(ACTIVE);
	}

	public void setActive(final Boolean value)
	{
		setProperty(ACTIVE, value);
	}

	public DalverixConfigModel getDalverixConfiguration()
	{
		return getProperty(DALVERIXCONFIGURATION);
	}

	public void setDalverixConfiguration(final DalverixConfigModel value)
	{
		setProperty(DALVERIXCONFIGURATION, value);
	}
}
