/* Stand-in for the cockpit's sectioned search browser model (only its type is used). */
package de.hybris.platform.cockpit.session.impl;

import de.hybris.platform.cockpit.model.meta.ObjectTemplate;

public abstract class AbstractSectionSearchBrowserModel extends DefaultSearchBrowserModel
{
	protected AbstractSectionSearchBrowserModel(final ObjectTemplate rootType)
	{
		super(rootType);
	}
}
