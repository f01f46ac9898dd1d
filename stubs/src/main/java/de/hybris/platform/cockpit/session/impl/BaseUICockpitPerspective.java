/* Stand-in for the cockpit's base perspective: a browser area and an editor area (which draws nothing here). */
package de.hybris.platform.cockpit.session.impl;

import de.hybris.platform.cockpit.session.UIBrowserArea;
import de.hybris.platform.cockpit.session.UICockpitPerspective;
import de.hybris.platform.cockpit.session.UIEditorArea;

public class BaseUICockpitPerspective implements UICockpitPerspective
{
	private UIBrowserArea browserArea;
	private final UIEditorArea editorArea = () -> {
		// no view to redraw
	};

	@Override
	public UIBrowserArea getBrowserArea()
	{
		return browserArea;
	}

	public void setBrowserArea(final UIBrowserArea browserArea)
	{
		this.browserArea = browserArea;
	}

	public UIEditorArea getEditorArea()
	{
		return editorArea;
	}
}
