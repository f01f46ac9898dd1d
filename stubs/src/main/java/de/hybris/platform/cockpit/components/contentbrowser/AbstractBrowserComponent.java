/* Stand-in for the cockpit's browser component: a ZK part of a content browser. */
package de.hybris.platform.cockpit.components.contentbrowser;

import de.hybris.platform.cockpit.session.BrowserModel;

import org.zkoss.zul.Div;

public abstract class AbstractBrowserComponent extends Div
{
	private final BrowserModel model;

	protected AbstractBrowserComponent(final BrowserModel model, final AbstractContentBrowser contentBrowser)
	{
		this.model = model;
	}

	public BrowserModel getModel()
	{
		return model;
	}
}
