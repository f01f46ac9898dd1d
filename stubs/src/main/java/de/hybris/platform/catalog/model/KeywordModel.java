/* Stand-in for the platform's KeywordModel (values kept in the model's context). */
package de.hybris.platform.catalog.model;

import de.hybris.platform.core.model.ItemModel;

public class KeywordModel extends ItemModel
{
	public static final String _TYPECODE = "Keyword";
	public static final String KEYWORD = "keyword";
	public static final String CATALOGVERSION = "catalogVersion";

	public String getKeyword()
	{
		return getProperty(KEYWORD);
	}

	public void setKeyword(final String value)
	{
		setProperty(KEYWORD, value);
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
