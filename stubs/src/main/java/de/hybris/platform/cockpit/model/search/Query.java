/* Stand-in for the cockpit's query: types, simple text, paging, conditions, context and sorting. */
package de.hybris.platform.cockpit.model.search;

import de.hybris.platform.cockpit.model.meta.PropertyDescriptor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Query implements Cloneable
{
	private final Set<SearchType> selectedTypes;
	private final String simpleText;
	private final int start;
	private final int count;
	private boolean needTotalCount;
	private List<SearchParameterValue> parameterValues = new ArrayList<>();
	private List<List<SearchParameterValue>> parameterOrValues = new ArrayList<>();
	private Map<String, Object> contextParameters = new HashMap<>();
	private Map<PropertyDescriptor, Boolean> sortCriteria = new LinkedHashMap<>();

	public Query(final Collection<SearchType> selectedTypes, final String simpleText, final int start, final int count)
	{
		this.selectedTypes = new LinkedHashSet<>(selectedTypes);
		this.simpleText = simpleText;
		this.start = start;
		this.count = count;
	}

	public Set<SearchType> getSelectedTypes()
	{
		return selectedTypes;
	}

	public String getSimpleText()
	{
		return simpleText;
	}

	public int getStart()
	{
		return start;
	}

	public int getCount()
	{
		return count;
	}

	public void setNeedTotalCount(final boolean needTotalCount)
	{
		this.needTotalCount = needTotalCount;
	}

	public List<SearchParameterValue> getParameterValues()
	{
		return parameterValues;
	}

	public void setParameterValues(final List<SearchParameterValue> parameterValues)
	{
		this.parameterValues = new ArrayList<>(parameterValues);
	}

	public void addParameterValue(final SearchParameterValue value)
	{
		parameterValues.add(value);
	}

	public List<List<SearchParameterValue>> getParameterOrValues()
	{
		return parameterOrValues;
	}

	public void setParameterOrValues(final List<List<SearchParameterValue>> parameterOrValues)
	{
		this.parameterOrValues = new ArrayList<>(parameterOrValues);
	}

	public Object getContextParameter(final String name)
	{
		return contextParameters.get(name);
	}

	public void setContextParameter(final String name, final Object value)
	{
		contextParameters.put(name, value);
	}

	public void addSortCriterion(final PropertyDescriptor property, final boolean ascending)
	{
		sortCriteria.put(property, ascending);
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		final Query copy = (Query) super.clone();
		copy.parameterValues = new ArrayList<>(parameterValues);
		copy.parameterOrValues = new ArrayList<>(parameterOrValues);
		copy.contextParameters = new HashMap<>(contextParameters);
		copy.sortCriteria = new LinkedHashMap<>(sortCriteria);
		return copy;
	}
}
