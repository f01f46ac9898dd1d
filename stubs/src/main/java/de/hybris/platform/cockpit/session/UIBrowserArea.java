/* Stand-in for the cockpit's browser area of a perspective. */
package de.hybris.platform.cockpit.session;

import de.hybris.platform.cockpit.components.listview.ActionColumnConfiguration;

public interface UIBrowserArea
{
	BrowserModel getFocusedBrowser();

	void setFocusedBrowser(BrowserModel browser);

	void addVisibleBrowser(int index, BrowserModel browser);

	void update();

	ActionColumnConfiguration getMultiSelectActions();

	void setMultiSelectActions(ActionColumnConfiguration actions);
}
