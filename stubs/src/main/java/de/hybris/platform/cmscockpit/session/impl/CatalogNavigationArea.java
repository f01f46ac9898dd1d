/* Stand-in for the CMS cockpit's catalog navigation area. */
package de.hybris.platform.cmscockpit.session.impl;

import de.hybris.platform.cockpit.session.UICockpitPerspective;
import de.hybris.platform.cockpit.session.UISessionUtils;
import de.hybris.platform.cockpit.session.impl.DefaultSearchBrowserModel;

public class CatalogNavigationArea
{
	private UICockpitPerspective perspective;

	public UICockpitPerspective getPerspective()
	{
		return perspective;
	}

	public void setPerspective(final UICockpitPerspective perspective)
	{
		this.perspective = perspective;
	}

	/** Opens a browser over all pages; nothing is drawn here. */
	public void showAllPages()
	{
		perspective.getBrowserArea().setFocusedBrowser(createRequiredBrowserModel());
	}

	protected DefaultSearchBrowserModel createRequiredBrowserModel()
	{
		return new DefaultSearchBrowserModel(UISessionUtils.getCurrentSession().getTypeService().getObjectTemplate("AbstractPage"));
	}
}
