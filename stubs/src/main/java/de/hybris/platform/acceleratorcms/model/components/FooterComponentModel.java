/* Stand-in for the platform's FooterComponentModel (values kept in the model's context). */
package de.hybris.platform.acceleratorcms.model.components;

import de.hybris.platform.cms2.model.contents.components.AbstractCMSComponentModel;
import de.hybris.platform.cms2.model.navigation.CMSNavigationNodeModel;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class FooterComponentModel extends AbstractCMSComponentModel
{
	public static final String _TYPECODE = "FooterComponent";
	public static final String NAVIGATIONNODES = "navigationNodes";
	public static final String NOTICE = "notice";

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

	public String getNotice()
	{
		return getProperty(NOTICE, (Locale) null);
	}

	public void setNotice(final String value)
	{
		setProperty(NOTICE, (Locale) null, value);
	}

	public String getNotice(final Locale loc)
	{
		return getProperty(NOTICE, loc);
	}

	public void setNotice(final String value, final Locale loc)
	{
		setProperty(NOTICE, loc, value);
	}
}
