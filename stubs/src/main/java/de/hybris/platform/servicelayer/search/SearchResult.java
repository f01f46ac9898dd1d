/* Stand-in for the platform's search result. */
package de.hybris.platform.servicelayer.search;

import java.util.List;

public interface SearchResult<T>
{
	List<T> getResult();

	int getTotalCount();
}
