/* Stand-in for the platform's generic DAO: finds the models of one type, all or by attribute values. */
package de.hybris.platform.servicelayer.internal.dao;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.servicelayer.search.FlexibleSearchQuery;
import de.hybris.platform.servicelayer.search.FlexibleSearchService;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

public class DefaultGenericDao<M extends ItemModel>
{
	private final String typecode;

	@Resource
	private FlexibleSearchService flexibleSearchService;

	public DefaultGenericDao(final String typecode)
	{
		this.typecode = typecode;
	}

	public List<M> find()
	{
		return find(Collections.emptyMap());
	}

	public List<M> find(final Map<String, ? extends Object> params)
	{
		final StringBuilder query = new StringBuilder("SELECT {c:pk} FROM {").append(typecode).append(" AS c}");
		String joiner = " WHERE ";
		for (final String key : params.keySet())
		{
			query.append(joiner).append("{c:").append(key).append("}=?").append(key);
			joiner = " AND ";
		}
		return flexibleSearchService.<M> search(new FlexibleSearchQuery(query.toString(), params)).getResult();
	}

	public FlexibleSearchService getFlexibleSearchService()
	{
		return flexibleSearchService;
	}

	public void setFlexibleSearchService(final FlexibleSearchService flexibleSearchService)
	{
		this.flexibleSearchService = flexibleSearchService;
	}
}
