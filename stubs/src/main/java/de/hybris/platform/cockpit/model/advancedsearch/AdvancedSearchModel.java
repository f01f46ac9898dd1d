/* Stand-in for the cockpit's advanced search model. */
package de.hybris.platform.cockpit.model.advancedsearch;

import de.hybris.platform.cockpit.model.meta.ObjectTemplate;

public interface AdvancedSearchModel
{
	ObjectTemplate getSelectedType();
}
