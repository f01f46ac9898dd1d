/* Stand-in for the platform's CMSSiteModel (values kept in the model's context). */
package de.hybris.platform.cms2.model.site;

import de.hybris.platform.catalog.model.CatalogModel;
import de.hybris.platform.cms2.model.contents.ContentCatalogModel;
import de.hybris.platform.commerceservices.enums.SiteChannel;
import de.hybris.platform.core.model.ItemModel;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Extends ItemModel directly in this stub, while the platform's CMSSiteModel extends
 * BaseSiteModel.
 */
public class CMSSiteModel extends ItemModel
{
	public static final String _TYPECODE = "CMSSite";
	public static final String UID = "uid";
	public static final String NAME = "name";
	public static final String ACTIVE = "active";
	public static final String CHANNEL = "channel";
	public static final String PREVIEWURL = "previewURL";
	public static final String CONTENTCATALOGS = "contentCatalogs";
	public static final String PRODUCTCATALOGS = "productCatalogs";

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

	public Boolean getActive()
	{
		return getProperty(ACTIVE);
	}

	public void setActive(final Boolean value)
	{
		setProperty(ACTIVE, value);
	}

	public SiteChannel getChannel()
	{
		return getProperty(CHANNEL);
	}

	public void setChannel(final SiteChannel value)
	{
		setProperty(CHANNEL, value);
	}

	public String getPreviewURL()
	{
		return getProperty(PREVIEWURL);
	}

	public void setPreviewURL(final String value)
	{
		setProperty(PREVIEWURL, value);
	}

	/** Unset, it is empty. */
	public List<ContentCatalogModel> getContentCatalogs()
	{
		final List<ContentCatalogModel> value = getProperty(CONTENTCATALOGS);
		return value == null ? Collections.emptyList() : value;
	}

	public void setContentCatalogs(final List<ContentCatalogModel> value)
	{
		setProperty(CONTENTCATALOGS, value);
	}

	/** Unset, it is empty. */
	public List<CatalogModel> getProductCatalogs()
	{
		final List<CatalogModel> value = getProperty(PRODUCTCATALOGS);
		return value == null ? Collections.emptyList() : value;
	}

	public void setProductCatalogs(final List<CatalogModel> value)
	{
		setProperty(PRODUCTCATALOGS, value);
	}
}
