/* Stand-in for the cockpit's content browser of a search browser model. */
package de.hybris.platform.cockpit.components.contentbrowser;

import de.hybris.platform.cockpit.session.SearchBrowserModel;

public class DefaultSearchContentBrowser extends AbstractContentBrowser
{
	@Override
	public SearchBrowserModel getModel()
	{
		return (SearchBrowserModel) super.getModel();
	}
}
