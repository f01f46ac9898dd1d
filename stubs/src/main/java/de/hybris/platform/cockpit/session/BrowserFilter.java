/* Stand-in for the cockpit's browser filter: narrows a browser's query. */
package de.hybris.platform.cockpit.session;

import de.hybris.platform.cockpit.model.search.Query;

public interface BrowserFilter
{
	boolean exclude(Object item);

	String getLabel();

	void filterQuery(Query query);
}
