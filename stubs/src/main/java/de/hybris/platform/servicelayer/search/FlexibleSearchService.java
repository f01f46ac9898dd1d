/* Stand-in for the platform's flexible search service. */
package de.hybris.platform.servicelayer.search;

public interface FlexibleSearchService
{
	<T> SearchResult<T> search(FlexibleSearchQuery query);
}
