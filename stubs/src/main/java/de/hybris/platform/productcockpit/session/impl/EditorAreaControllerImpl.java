/* Stand-in for the product cockpit's editor area controller. */
package de.hybris.platform.productcockpit.session.impl;

import de.hybris.platform.cockpit.session.UIEditorArea;
import de.hybris.platform.core.Registry;
import de.hybris.platform.jalo.Item;
import de.hybris.platform.servicelayer.model.ModelService;

import java.util.Locale;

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

	/** The item's attribute in the session language, from the item's model. */
	protected String getLocalizedAttribute(final Item item, final String name)
	{
		return Registry.getApplicationContext().getBean("modelService", ModelService.class).getAttributeValue(item.getModel(), name,
				(Locale) null);
	}
}
