/*
 * Stand-in for the cockpit's toolbar of a search browser: left, two buttons; right, the sort box
 * and the browser filter box.
 */
package de.hybris.platform.cockpit.components.contentbrowser;

import de.hybris.platform.cockpit.session.SearchBrowserModel;

import org.zkoss.zk.ui.HtmlBasedComponent;
import org.zkoss.zul.Button;
import org.zkoss.zul.Combobox;
import org.zkoss.zul.Div;
import org.zkoss.zul.Hbox;

public class SearchToolbarBrowserComponent extends AbstractBrowserComponent
{
	protected Combobox sortCombobox = new Combobox();
	protected Combobox browserFilters = new Combobox();

	public SearchToolbarBrowserComponent(final SearchBrowserModel model, final AbstractContentBrowser contentBrowser)
	{
		super(model, contentBrowser);
	}

	@Override
	public SearchBrowserModel getModel()
	{
		return (SearchBrowserModel) super.getModel();
	}

	public HtmlBasedComponent createToolbar()
	{
		final Div toolbar = new Div();
		toolbar.appendChild(createLeftToolbarContent());
		toolbar.appendChild(createRightToolbarHbox());
		return toolbar;
	}

	public HtmlBasedComponent createLeftToolbarContent()
	{
		final Hbox left = new Hbox();
		left.appendChild(new Button());
		left.appendChild(new Button());
		return left;
	}

	public Hbox createRightToolbarHbox()
	{
		final Hbox right = new Hbox();
		right.appendChild(sortCombobox);
		right.appendChild(browserFilters);
		return right;
	}

	public void updateBrowserFilters()
	{
		// the filter box is filled by the browser's configuration, absent here
	}
}
