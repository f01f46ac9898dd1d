/* Stand-in for the product cockpit's browser area: its browsers, the focused one and the multi-selection actions. */
package de.hybris.platform.productcockpit.session.impl;

import de.hybris.platform.cockpit.components.listview.ActionColumnConfiguration;
import de.hybris.platform.cockpit.session.BrowserModel;
import de.hybris.platform.cockpit.session.UIBrowserArea;

import java.util.ArrayList;
import java.util.List;

public class BrowserArea implements UIBrowserArea
{
	private final List<BrowserModel> visibleBrowsers = new ArrayList<>();
	private BrowserModel focusedBrowser;
	private ActionColumnConfiguration multiSelectActions = new ActionColumnConfiguration();

	@Override
	public BrowserModel getFocusedBrowser()
	{
		return focusedBrowser;
	}

	@Override
	public void setFocusedBrowser(final BrowserModel browser)
	{
		focusedBrowser = browser;
	}

	@Override
	public void addVisibleBrowser(final int index, final BrowserModel browser)
	{
		visibleBrowsers.add(index, browser);
		browser.setArea(this);
	}

	@Override
	public void update()
	{
		// no view to redraw
	}

	@Override
	public ActionColumnConfiguration getMultiSelectActions()
	{
		return multiSelectActions;
	}

	@Override
	public void setMultiSelectActions(final ActionColumnConfiguration multiSelectActions)
	{
		this.multiSelectActions = multiSelectActions;
	}
}
