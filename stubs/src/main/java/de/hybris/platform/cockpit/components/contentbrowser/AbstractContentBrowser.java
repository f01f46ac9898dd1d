/* Stand-in for the cockpit's content browser, a ZK component showing a browser model; it draws nothing here. */
package de.hybris.platform.cockpit.components.contentbrowser;

import de.hybris.platform.cockpit.session.BrowserModel;

import org.zkoss.zul.Div;

public abstract class AbstractContentBrowser extends Div
{
	private BrowserModel model;

	public BrowserModel getModel()
	{
		return model;
	}

	public void setModel(final BrowserModel model)
	{
		this.model = model;
		initialize();
	}

	/** Builds the view; returns whether it did. */
	protected boolean initialize()
	{
		return false;
	}

	/** Redraws the view; returns whether it did. */
	public boolean update()
	{
		return false;
	}

	public void updateSelectedItems()
	{
		// no view to redraw
	}
}
