/*
 * Stand-in for the platform's flexible search over the stand-in's in-memory models. It reads the
 * forms the project builds: SELECT {c:pk} FROM {Type AS c} [WHERE cond (AND cond)*], where cond is
 * {c:attribute}=?param or {c:attribute} IN (?param); values always come from the parameters.
 */
package de.hybris.platform.servicelayer.search.impl;

import de.hybris.platform.core.HybrisEnumValue;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.servicelayer.model.impl.DefaultModelService;
import de.hybris.platform.servicelayer.search.FlexibleSearchQuery;
import de.hybris.platform.servicelayer.search.FlexibleSearchService;
import de.hybris.platform.servicelayer.search.SearchResult;
import de.hybris.platform.servicelayer.type.TypeService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.annotation.Resource;

public class DefaultFlexibleSearchService implements FlexibleSearchService
{
	private static final Pattern QUERY = Pattern.compile(
			"\\s*SELECT\\s+\\{\\w+:pk\\}\\s+FROM\\s+\\{(\\w+)(?:\\s+AS\\s+\\w+)?\\}\\s*(?:WHERE\\s+(.*?))?\\s*", Pattern.CASE_INSENSITIVE
					| Pattern.DOTALL);
	private static final Pattern CONDITION = Pattern.compile(
			"\\{\\w+:(\\w+)\\}\\s*(?:=\\s*\\?(\\w+)|IN\\s*\\(\\s*\\?(\\w+)\\s*\\))", Pattern.CASE_INSENSITIVE);

	@Resource
	private DefaultModelService modelService;

	@Resource
	private TypeService typeService;

	@Override
	@SuppressWarnings("unchecked")
	public <T> SearchResult<T> search(final FlexibleSearchQuery query)
	{
		final Matcher matcher = QUERY.matcher(query.getQuery());
		// Only SELECT {alias:pk} FROM {Type} with optional ?param conditions joined by AND can be
		// read here; anything else, such as joins, OR or ORDER BY, throws
		// IllegalArgumentException, whereas the platform runs full FlexibleSearch.
		if (!matcher.matches())
		{
			throw new IllegalArgumentException("Query form not supported by the stand-in: " + query.getQuery());
		}
		final Class type = typeService.getModelClass(matcher.group(1));
		Predicate<ItemModel> filter = type::isInstance;
		if (matcher.group(2) != null)
		{
			for (final String condition : matcher.group(2).split("(?i)\\s+AND\\s+"))
			{
				filter = filter.and(condition(condition, query.getQueryParameters()));
			}
		}
		final List<T> result = (List<T>) modelService.getAll().stream().filter(filter)
				.sorted(Comparator.comparing(ItemModel::getPk)).collect(Collectors.toCollection(ArrayList::new));
		// No paging is applied: the result holds every match, and its size is the total count.
		return new SearchResultImpl<>(result, result.size(), -1, -1);
	}

	private Predicate<ItemModel> condition(final String condition, final Map<String, Object> parameters)
	{
		final Matcher matcher = CONDITION.matcher(condition.trim());
		if (!matcher.matches())
		{
			throw new IllegalArgumentException("Condition not supported by the stand-in: " + condition);
		}
		final String qualifier = matcher.group(1);
		if (matcher.group(2) != null)
		{
			final Object expected = parameters.get(matcher.group(2));
			return item -> same(item.getItemModelContext().getValue(qualifier), expected);
		}
		final Collection<?> expected = (Collection<?>) parameters.get(matcher.group(3));
		return item -> expected.stream().anyMatch(value -> same(item.getItemModelContext().getValue(qualifier), value));
	}

	private static boolean same(final Object actual, final Object expected)
	{
		if (actual instanceof HybrisEnumValue && expected instanceof String)
		{
			return ((HybrisEnumValue) actual).getCode().equalsIgnoreCase((String) expected);
		}
		if (actual instanceof Number && expected instanceof Number)
		{
			return ((Number) actual).longValue() == ((Number) expected).longValue();
		}
		return Objects.equals(actual, expected);
	}
}
