/* Stand-in for the cockpit's search provider. */
package de.hybris.platform.cockpit.services.search;

import de.hybris.platform.cockpit.model.search.ExtendedSearchResult;
import de.hybris.platform.cockpit.model.search.Query;

public interface SearchProvider
{
	ExtendedSearchResult search(Query query);
}
