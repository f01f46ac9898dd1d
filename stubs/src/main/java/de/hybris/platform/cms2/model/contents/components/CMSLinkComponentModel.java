/* Stand-in for the platform's CMSLinkComponentModel (values kept in the model's context). */
package de.hybris.platform.cms2.model.contents.components;

import de.hybris.platform.cms2.model.navigation.CMSNavigationNodeModel;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class CMSLinkComponentModel extends AbstractCMSComponentModel
{
	public static final String _TYPECODE = "CMSLinkComponent";
	public static final String LINKNAME = "linkName";
	public static final String URL = "url";
	public static final String NAVIGATIONNODES = "navigationNodes";

	public String getLinkName()
	{
		return getProperty(LINKNAME, (Locale) null);
	}

	public void setLinkName(final String value)
	{
		setProperty(LINKNAME, (Locale) null, value);
	}

	public String getLinkName(final Locale loc)
	{
		return getProperty(LINKNAME, loc);
	}

	public void setLinkName(final String value, final Locale loc)
	{
		setProperty(LINKNAME, loc, value);
	}

	public String getUrl()
	{
		return getProperty(URL);
	}

	public void setUrl(final String value)
	{
		setProperty(URL, value);
	}

	/** Unset, it is empty. */
	public List<CMSNavigationNodeModel> getNavigationNodes()
	{
		final List<CMSNavigationNodeModel> value = getProperty(NAVIGATIONNODES);
		return value == null ? Collections.emptyList() : value;
	}

	public void setNavigationNodes(final List<CMSNavigationNodeModel> value)
	{
		setProperty(NAVIGATIONNODES, value);
	}
}
