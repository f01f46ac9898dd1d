/* Stand-in for the cockpit's caption of a search browser: a box for the caption's buttons. */
package de.hybris.platform.cockpit.components.contentbrowser;

import de.hybris.platform.cockpit.session.BrowserModel;

import org.zkoss.zk.ui.HtmlBasedComponent;
import org.zkoss.zul.Div;
import org.zkoss.zul.Hbox;

public class QueryCaptionBrowserComponent extends AbstractBrowserComponent
{
	public QueryCaptionBrowserComponent(final BrowserModel model, final AbstractContentBrowser contentBrowser)
	{
		super(model, contentBrowser);
	}

	public HtmlBasedComponent createLeftCaptionContent()
	{
		final Div caption = new Div();
		caption.appendChild(new Hbox());
		return caption;
	}
}
