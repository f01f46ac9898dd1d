/* Stand-in for the cockpit's list view of a content browser (it draws nothing here). */
package de.hybris.platform.cockpit.components.contentbrowser;

import de.hybris.platform.cockpit.session.BrowserModel;

public class MainAreaListviewBrowserComponent extends AbstractBrowserComponent
{
	public MainAreaListviewBrowserComponent(final BrowserModel model, final AbstractContentBrowser contentBrowser)
	{
		super(model, contentBrowser);
	}
}
