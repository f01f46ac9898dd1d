/* Stand-in for the platform's ProductModel (values kept in the model's context). */
package de.hybris.platform.core.model.product;

import de.hybris.platform.catalog.enums.ArticleApprovalStatus;
import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.catalog.model.KeywordModel;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.media.MediaModel;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ProductModel extends ItemModel
{
	public static final String _TYPECODE = "Product";
	public static final String CODE = "code";
	public static final String NAME = "name";
	public static final String DESCRIPTION = "description";
	public static final String KEYWORDS = "keywords";
	public static final String CATALOGVERSION = "catalogVersion";
	public static final String APPROVALSTATUS = "approvalStatus";
	public static final String THUMBNAIL = "thumbnail";

	public String getCode()
	{
		return getProperty(CODE);
	}

	public void setCode(final String value)
	{
		setProperty(CODE, value);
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

	public String getDescription()
	{
		return getProperty(DESCRIPTION, (Locale) null);
	}

	public void setDescription(final String value)
	{
		setProperty(DESCRIPTION, (Locale) null, value);
	}

	public String getDescription(final Locale loc)
	{
		return getProperty(DESCRIPTION, loc);
	}

	public void setDescription(final String value, final Locale loc)
	{
		setProperty(DESCRIPTION, loc, value);
	}

	/** Unset, it is empty. */
	public List<KeywordModel> getKeywords()
	{
		final List<KeywordModel> value = getProperty(KEYWORDS, (Locale) null);
		return value == null ? Collections.emptyList() : value;
	}

	public void setKeywords(final List<KeywordModel> value)
	{
		setProperty(KEYWORDS, (Locale) null, value);
	}

	public List<KeywordModel> getKeywords(final Locale loc)
	{
		return getProperty(KEYWORDS, loc);
	}

	public void setKeywords(final List<KeywordModel> value, final Locale loc)
	{
		setProperty(KEYWORDS, loc, value);
	}

	public CatalogVersionModel getCatalogVersion()
	{
		return getProperty(CATALOGVERSION);
	}

	public void setCatalogVersion(final CatalogVersionModel value)
	{
		setProperty(CATALOGVERSION, value);
	}

	public ArticleApprovalStatus getApprovalStatus()
	{
		return getProperty(APPROVALSTATUS);
	}

	public void setApprovalStatus(final ArticleApprovalStatus value)
	{
		setProperty(APPROVALSTATUS, value);
	}

	public MediaModel getThumbnail()
	{
		return getProperty(THUMBNAIL);
	}

	public void setThumbnail(final MediaModel value)
	{
		setProperty(THUMBNAIL, value);
	}
}
