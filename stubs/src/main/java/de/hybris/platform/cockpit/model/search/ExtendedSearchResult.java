/* Stand-in for the cockpit's search result. */
package de.hybris.platform.cockpit.model.search;

import de.hybris.platform.cockpit.model.meta.TypedObject;

import java.util.List;

public interface ExtendedSearchResult
{
	List<TypedObject> getResult();
}
