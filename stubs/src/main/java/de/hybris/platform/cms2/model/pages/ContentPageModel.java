/* Stand-in for the platform's ContentPageModel (values kept in the model's context). */
package de.hybris.platform.cms2.model.pages;

import de.hybris.platform.cms2.model.navigation.CMSNavigationNodeModel;

import java.util.Collections;
import java.util.List;

public class ContentPageModel extends AbstractPageModel
{
	public static final String _TYPECODE = "ContentPage";
	public static final String LABEL = "label";
	public static final String NAVIGATIONNODES = "navigationNodes";

	public String getLabel()
	{
		return getProperty(LABEL);
	}

	public void setLabel(final String value)
	{
		setProperty(LABEL, value);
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
