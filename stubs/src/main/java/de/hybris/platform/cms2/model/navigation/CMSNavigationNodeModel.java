/* Stand-in for the platform's CMSNavigationNodeModel (values kept in the model's context). */
package de.hybris.platform.cms2.model.navigation;

import de.hybris.platform.cms2.model.contents.CMSItemModel;
import de.hybris.platform.cms2.model.contents.components.CMSLinkComponentModel;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class CMSNavigationNodeModel extends CMSItemModel
{
	public static final String _TYPECODE = "CMSNavigationNode";
	public static final String TITLE = "title";
	public static final String LINKS = "links";

	public String getTitle()
	{
		return getProperty(TITLE, (Locale) null);
	}

	public void setTitle(final String value)
	{
		setProperty(TITLE, (Locale) null, value);
	}

	public String getTitle(final Locale loc)
	{
		return getProperty(TITLE, loc);
	}

	public void setTitle(final String value, final Locale loc)
	{
		setProperty(TITLE, loc, value);
	}

	/** Unset, it is empty. */
	public List<CMSLinkComponentModel> getLinks()
	{
		final List<CMSLinkComponentModel> value = getProperty(LINKS);
		return value == null ? Collections.emptyList() : value;
	}

	public void setLinks(final List<CMSLinkComponentModel> value)
	{
		setProperty(LINKS, value);
	}
}
