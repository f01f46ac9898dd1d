/* Stand-in for the cockpit's browser model: the items a browser shows and which of them are selected. */
package de.hybris.platform.cockpit.session;

import de.hybris.platform.cockpit.model.meta.ObjectTemplate;
import de.hybris.platform.cockpit.model.meta.TypedObject;

import java.util.List;

public interface BrowserModel
{
	List<TypedObject> getSelectedItems();

	ObjectTemplate getRootType();

	UIBrowserArea getArea();

	void setArea(UIBrowserArea area);

	void updateItems();
}
