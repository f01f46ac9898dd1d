/* Stand-in for the platform's CMSItemModel (values kept in the model's context). */
package de.hybris.platform.cms2.model.contents;

import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.core.model.ItemModel;

public class CMSItemModel extends ItemModel
{
	public static final String _TYPECODE = "CMSItem";
	public static final String UID = "uid";
	public static final String NAME = "name";
	public static final String CATALOGVERSION = "catalogVersion";

	public String getUid()
	{
		return getProperty(UID);
	}

	public void setUid(final String value)
	{
		setProperty(UID, value);
	}

	public String getName()
	{
		return getProperty(NAME);
	}

	public void setName(final String value)
	{
		setProperty(NAME, value);
	}

	public CatalogVersionModel getCatalogVersion()
	{
		return getProperty(CATALOGVERSION);
	}

	public void setCatalogVersion(final CatalogVersionModel value)
	{
		setProperty(CATALOGVERSION, value);
	}
}
