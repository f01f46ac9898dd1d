/*
 * Stand-in for the cockpit's search service and its search provider (bean searchService): a query
 * runs over the flexible search of each selected type; its conditions ("equals", "endswith") are
 * checked on the items' attribute values; the page asked for is returned as typed objects.
 */
package de.hybris.platform.cockpit.services.search.impl;

import de.hybris.platform.cockpit.model.meta.PropertyDescriptor;
import de.hybris.platform.cockpit.model.meta.TypedObject;
import de.hybris.platform.cockpit.model.search.ExtendedSearchResult;
import de.hybris.platform.cockpit.model.search.Query;
import de.hybris.platform.cockpit.model.search.SearchParameterDescriptor;
import de.hybris.platform.cockpit.model.search.SearchParameterValue;
import de.hybris.platform.cockpit.model.search.SearchType;
import de.hybris.platform.cockpit.services.meta.TypeService;
import de.hybris.platform.cockpit.services.search.SearchProvider;
import de.hybris.platform.cockpit.services.search.SearchService;
import de.hybris.platform.servicelayer.model.ModelService;
import de.hybris.platform.servicelayer.search.FlexibleSearchQuery;
import de.hybris.platform.servicelayer.search.FlexibleSearchService;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;

public class DefaultSearchService implements SearchService, SearchProvider
{
	@Resource
	private FlexibleSearchService flexibleSearchService;
	@Resource
	private ModelService modelService;
	@Resource
	private TypeService cockpitTypeService;

	@Override
	public SearchParameterDescriptor getSearchDescriptor(final PropertyDescriptor propertyDescriptor)
	{
		return new SearchParameterDescriptor(propertyDescriptor);
	}

	@Override
	public SearchProvider getSearchProvider()
	{
		return this;
	}

	/**
	 * This stub ignores the query's simple text, OR conditions, sort criteria and context
	 * parameters, and treats any operator other than endswith as equals; the cockpit's search
	 * provider applies text search, sorting and its other operators.
	 */
	@Override
	public ExtendedSearchResult search(final Query query)
	{
		final List<TypedObject> found = new ArrayList<>();
		for (final SearchType type : query.getSelectedTypes())
		{
			for (final Object item : flexibleSearchService.search(new FlexibleSearchQuery("SELECT {c:pk} FROM {" + type.getCode()
					+ " AS c}")).getResult())
			{
				if (query.getParameterValues().stream().allMatch(condition -> matches(item, condition)))
				{
					found.add(cockpitTypeService.wrapItem(item));
				}
			}
		}
		final int start = Math.min(query.getStart(), found.size());
		final List<TypedObject> page = found.subList(start, Math.min(start + query.getCount(), found.size()));
		return () -> page;
	}

	private boolean matches(final Object item, final SearchParameterValue condition)
	{
		final String qualifier = condition.getParameterDescriptor().getPropertyDescriptor().getQualifier();
		final Object value = modelService.getAttributeValue(item, qualifier.substring(qualifier.indexOf('.') + 1));
		if ("endswith".equals(condition.getOperator().getQualifier()))
		{
			return value != null && value.toString().endsWith(String.valueOf(condition.getValue()));
		}
		return Objects.equals(value, condition.getValue());
	}
}
