/*
 * Content browser used by the status board model. It hides advanced search, builds the status
 * caption and status board toolbar, uses the list view as the default view mode, and skips updates
 * for components from another desktop.
 */
package com.dalverix.cockpit.session.impl;

import de.hybris.platform.cockpit.components.contentbrowser.AbstractBrowserComponent;
import de.hybris.platform.cockpit.components.contentbrowser.DefaultSearchContentBrowser;
import de.hybris.platform.cockpit.components.contentbrowser.MainAreaListviewBrowserComponent;
import de.hybris.platform.cockpit.util.UITools;

public class StatusBoardContentBrowser extends DefaultSearchContentBrowser
{

	@Override
	public boolean update()
	{
		boolean ret = false;
		// When the component belongs to another desktop, no update happens and false is returned.
		if (!UITools.isFromOtherDesktop(this))
		{
			ret = super.update();
		}
		return ret;
	}

	public AbstractBrowserComponent createCaptionComponent()
	{
		// Advanced search is switched off on the model before the caption component is created.
		getModel().setAdvancedSearchVisible(Boolean.FALSE);
		return new StatusQueryCaptionBrowserComponent(getModel(), this);
	}

	public AbstractBrowserComponent createToolbarComponent()
	{
		return new StatusBoardBrowserToolbarComponent(getModel(), this);
	}

	public AbstractBrowserComponent createDefaultViewModeComponent()
	{
		return new MainAreaListviewBrowserComponent(getModel(), this);
	}
}
