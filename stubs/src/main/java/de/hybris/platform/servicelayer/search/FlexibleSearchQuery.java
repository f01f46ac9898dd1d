/* Stand-in for the platform's flexible search query: the query text and its named parameters. */
package de.hybris.platform.servicelayer.search;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only the query text and its parameters, unlike the platform class, which also carries
 * paging, result classes and other options.
 */
public class FlexibleSearchQuery
{
	private final String query;
	private final Map<String, Object> queryParameters = new HashMap<>();

	public FlexibleSearchQuery(final String query)
	{
		this.query = query;
	}

	public FlexibleSearchQuery(final String query, final Map<String, ?> queryParameters)
	{
		this(query);
		this.queryParameters.putAll(queryParameters);
	}

	public void addQueryParameter(final String name, final Object value)
	{
		queryParameters.put(name, value);
	}

	public String getQuery()
	{
		return query;
	}

	public Map<String, Object> getQueryParameters()
	{
		return queryParameters;
	}

	@Override
	public String toString()
	{
		return query + " " + queryParameters;
	}
}
