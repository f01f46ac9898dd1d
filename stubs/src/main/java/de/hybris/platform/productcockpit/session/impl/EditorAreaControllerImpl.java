/* Stand-in for the product cockpit's editor area controller. */
package de.hybris.platform.productcockpit.session.impl;

import de.hybris.platform.cockpit.session.UIEditorArea;
import de.hybris.platform.jalo.Item;

public class EditorAreaControllerImpl
{
	private UIEditorArea model;

	public UIEditorArea getModel()
	{
		return model;
	}

	public void setModel(final UIEditorArea model)
	{
		this.model = model;
	}

	/** The item's attribute in the session language; jalo items carry no attributes here. */
	protected String getLocalizedAttribute(final Item item, final String name)
	{
		return null;
	}
}
