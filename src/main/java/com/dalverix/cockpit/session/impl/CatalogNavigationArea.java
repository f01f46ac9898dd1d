/*
 * Replaces the inherited "show all pages" action in a catalog navigation area so that it works on
 * a search browser rooted at the AbstractPage type. If the focused browser is already a plain
 * search browser on that type, it is reset and refreshed in place. Otherwise a new browser is
 * added and focused.
 */
package com.dalverix.cockpit.session.impl;

import de.hybris.platform.cockpit.model.meta.ObjectTemplate;
import de.hybris.platform.cockpit.session.BrowserModel;
import de.hybris.platform.cockpit.session.UISession;
import de.hybris.platform.cockpit.session.UISessionUtils;
import de.hybris.platform.cockpit.session.impl.AbstractSectionSearchBrowserModel;
import de.hybris.platform.cockpit.session.impl.DefaultSearchBrowserModel;

public class CatalogNavigationArea extends de.hybris.platform.cmscockpit.session.impl.CatalogNavigationArea
{

	/**
	 * Type code looked up through the session type service. The interned literal is shared with
	 * every other use of the same text.
	 */
	public static final String ABSTRACTPAGE = "AbstractPage".intern();

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void showAllPages()
	{
		final UISession session = UISessionUtils.getCurrentSession();
		// The template is resolved on each call from the current UI session, so this needs an
		// active cockpit session.
		final ObjectTemplate rootType = session.getTypeService().getObjectTemplate(ABSTRACTPAGE);
		final BrowserModel browserModel = this.getPerspective().getBrowserArea().getFocusedBrowser();
		// Reuse needs a plain search browser: section search browsers are excluded even though
		// they extend DefaultSearchBrowserModel. Its root type must also already equal the
		// AbstractPage template.
		if (browserModel instanceof DefaultSearchBrowserModel && !(browserModel instanceof AbstractSectionSearchBrowserModel)
				&& rootType.equals(browserModel.getRootType()))
		{
			final DefaultSearchBrowserModel searchBrowserModel = (DefaultSearchBrowserModel) browserModel;
			searchBrowserModel.setRootType(rootType);
			// An empty simple query drops any typed search text, so the refreshed browser lists
			// every page of the root type.
			searchBrowserModel.setSimpleQuery("");
			searchBrowserModel.updateItems();
			getPerspective().getBrowserArea().update();
			searchBrowserModel.focus();

		}
		else
		{
			// Any other focused browser is left open. The new one goes in at position 0 of the
			// visible browsers and takes focus before the area is redrawn.
			final DefaultSearchBrowserModel searchBrowserModel = createRequiredBrowserModel();
			getPerspective().getBrowserArea().addVisibleBrowser(0, searchBrowserModel);
			getPerspective().getBrowserArea().setFocusedBrowser(searchBrowserModel);
			getPerspective().getBrowserArea().update();
			searchBrowserModel.focus();
		}
	}
}
