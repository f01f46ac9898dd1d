/* Stand-in for the cockpit's UI session: the services and the perspective of one cockpit user. */
package de.hybris.platform.cockpit.session;

import de.hybris.platform.cockpit.events.CockpitEvent;
import de.hybris.platform.cockpit.services.SystemService;
import de.hybris.platform.cockpit.services.label.LabelService;
import de.hybris.platform.cockpit.services.meta.TypeService;
import de.hybris.platform.cockpit.services.search.SearchService;
import de.hybris.platform.servicelayer.model.ModelService;

public interface UISession
{
	TypeService getTypeService();

	LabelService getLabelService();

	ModelService getModelService();

	SystemService getSystemService();

	SearchService getSearchService();

	UICockpitPerspective getCurrentPerspective();

	void sendGlobalEvent(CockpitEvent event);
}
