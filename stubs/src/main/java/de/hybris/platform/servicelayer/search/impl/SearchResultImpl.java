/* Stand-in for the platform's search result: the found models and the total count. */
package de.hybris.platform.servicelayer.search.impl;

import de.hybris.platform.servicelayer.search.SearchResult;

import java.util.List;

public class SearchResultImpl<T> implements SearchResult<T>
{
	private final List<T> result;
	private final int totalCount;

	public SearchResultImpl(final List<T> result, final int totalCount, final int requestedCount, final int requestedStart)
	{
		this.result = result;
		this.totalCount = totalCount;
	}

	@Override
	public List<T> getResult()
	{
		return result;
	}

	@Override
	public int getTotalCount()
	{
		return totalCount;
	}
}
