/*
 * Stand-in for the platform's ImpEx import, minimal: INSERT and INSERT_UPDATE blocks, header columns
 * with [unique=true] and [lang=xx], references such as catalogVersion(catalog(id),version) whose
 * values are joined with ':', comma-separated collections, key->value maps, # comments, and values
 * in double quotes. Values are converted to the type of the model's setter.
 */
package de.hybris.platform.core;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.servicelayer.model.ModelService;
import de.hybris.platform.servicelayer.model.impl.DefaultModelService;
import de.hybris.platform.servicelayer.type.TypeService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang.LocaleUtils;

public class StandInImpExReader
{
	private final DefaultModelService modelService;
	private final TypeService typeService;

	public StandInImpExReader(final ModelService modelService, final TypeService typeService)
	{
		this.modelService = (DefaultModelService) modelService;
		this.typeService = typeService;
	}

	/** A header column: qualifier, reference expression and modifiers. */
	private static final class Column
	{
		final String qualifier;
		final List<Column> reference;
		boolean unique;
		Locale locale;

		Column(final String qualifier, final List<Column> reference)
		{
			this.qualifier = qualifier;
			this.reference = reference;
		}

		int leaves()
		{
			return reference == null ? 1 : reference.stream().mapToInt(Column::leaves).sum();
		}
	}

	public void importData(final Reader source) throws IOException
	{
		final BufferedReader reader = new BufferedReader(source);
		Class type = null;
		boolean update = false;
		List<Column> columns = null;
		String line;
		while ((line = reader.readLine()) != null)
		{
			if (line.trim().isEmpty() || line.trim().startsWith("#"))
			{
				continue;
			}
			final List<String> fields = split(line, ';');
			final String[] head = fields.get(0).trim().split("\\s+");
			final String mode = head[0].toUpperCase(Locale.ROOT);
			if ((mode.equals("INSERT") || mode.equals("INSERT_UPDATE")) && head.length == 2)
			{
				update = mode.equals("INSERT_UPDATE");
				type = typeService.getModelClass(head[1]);
				columns = fields.subList(1, fields.size()).stream().map(String::trim).filter(f -> !f.isEmpty()).map(this::column)
						.collect(Collectors.toList());
			}
			else if (columns != null && fields.get(0).trim().isEmpty())
			{
				importLine(type, update, columns, fields.subList(1, fields.size()));
			}
			else
			{
				// Headers in UPDATE or REMOVE mode and macro lines such as $name=..., which real
				// ImpEx accepts, end the whole import here with this exception.
				throw new IllegalArgumentException("ImpEx line not understood by the stand-in: " + line);
			}
		}
	}

	private void importLine(final Class type, final boolean update, final List<Column> columns, final List<String> values)
	{
		final Map<Column, Object> converted = new LinkedHashMap<>();
		for (int i = 0; i < columns.size(); i++)
		{
			final String value = i < values.size() ? unquote(values.get(i).trim()) : "";
			if (!value.isEmpty())
			{
				converted.put(columns.get(i), convert(setterType(type, columns.get(i).qualifier), columns.get(i), value));
			}
		}
		ItemModel item = null;
		if (update)
		{
			item = modelService.getAll().stream().filter(type::isInstance)
					.filter(candidate -> columns.stream().filter(c -> c.unique).allMatch(c -> matches(candidate, c, converted.get(c))))
					.findFirst().orElse(null);
		}
		if (item == null)
		{
			item = (ItemModel) modelService.create(type);
		}
		for (final Map.Entry<Column, Object> entry : converted.entrySet())
		{
			if (entry.getKey().locale != null)
			{
				modelService.setAttributeValue(item, entry.getKey().qualifier, Collections.singletonMap(entry.getKey().locale, entry.getValue()));
			}
			else
			{
				modelService.setAttributeValue(item, entry.getKey().qualifier, entry.getValue());
			}
		}
		modelService.save(item);
	}

	private boolean matches(final ItemModel item, final Column column, final Object expected)
	{
		final Object actual = column.locale == null ? item.getItemModelContext().getValue(column.qualifier)
				: item.getItemModelContext().getValue(column.qualifier, column.locale);
		return Objects.equals(actual, expected);
	}

	private Object convert(final Type type, final Column column, final String value)
	{
		final Class raw = raw(type);
		if (Collection.class.isAssignableFrom(raw))
		{
			final Type element = ((ParameterizedType) type).getActualTypeArguments()[0];
			final Collection<Object> result = Set.class.isAssignableFrom(raw) ? new HashSet<>() : new ArrayList<>();
			for (final String part : split(value, ','))
			{
				result.add(convert(element, column, part.trim()));
			}
			return result;
		}
		if (Map.class.isAssignableFrom(raw))
		{
			final Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
			final Map<Object, Object> result = new LinkedHashMap<>();
			for (final String part : split(value, ','))
			{
				final String[] pair = part.split("->", 2);
				result.put(convert(arguments[0], column, pair[0].trim()), convert(arguments[1], column, pair[1].trim()));
			}
			return result;
		}
		if (ItemModel.class.isAssignableFrom(raw))
		{
			return resolve(raw, column.reference, split(value, ':'), value);
		}
		if (raw.isEnum())
		{
			for (final Object constant : raw.getEnumConstants())
			{
				if (((Enum) constant).name().equalsIgnoreCase(value)
						|| (constant instanceof HybrisEnumValue && ((HybrisEnumValue) constant).getCode().equalsIgnoreCase(value)))
				{
					return constant;
				}
			}
			throw new IllegalArgumentException("No value " + value + " in " + raw.getSimpleName());
		}
		if (raw == Boolean.class || raw == boolean.class)
		{
			return Boolean.valueOf(value);
		}
		if (raw == Integer.class || raw == int.class)
		{
			return Integer.valueOf(value);
		}
		if (raw == Long.class || raw == long.class)
		{
			return Long.valueOf(value);
		}
		if (raw == Double.class || raw == double.class)
		{
			return Double.valueOf(value);
		}
		return value;
	}

	/** Finds the one stored item of the type whose referenced attributes have the given values. */
	private ItemModel resolve(final Class type, final List<Column> reference, final List<String> values, final String text)
	{
		if (reference == null)
		{
			throw new IllegalArgumentException("A reference to " + type.getSimpleName() + " needs an expression such as code(...)");
		}
		final List<ItemModel> found = modelService.getAll().stream().filter(type::isInstance)
				.filter(candidate -> matchesReference(candidate, reference, values)).collect(Collectors.toList());
		if (found.size() != 1)
		{
			// A reference that finds no stored item, or more than one, fails the whole import at
			// once, whereas real ImpEx sets lines with unresolved references aside and retries
			// them in a later pass.
			throw new IllegalArgumentException(found.size() + " items of " + type.getSimpleName() + " match '" + text + "'");
		}
		return found.get(0);
	}

	private boolean matchesReference(final ItemModel item, final List<Column> reference, final List<String> values)
	{
		int index = 0;
		for (final Column part : reference)
		{
			final List<String> partValues = values.subList(index, Math.min(values.size(), index + part.leaves()));
			index += part.leaves();
			final Object actual = item.getItemModelContext().getValue(part.qualifier);
			if (part.reference == null)
			{
				final Object expected = partValues.isEmpty() ? null
						: convert(setterType(item.getClass(), part.qualifier), part, partValues.get(0));
				if (!Objects.equals(actual, expected))
				{
					return false;
				}
			}
			else if (!(actual instanceof ItemModel) || !matchesReference((ItemModel) actual, part.reference, partValues))
			{
				return false;
			}
		}
		return true;
	}

	private Type setterType(final Class type, final String qualifier)
	{
		final String name = "get" + Character.toUpperCase(qualifier.charAt(0)) + qualifier.substring(1);
		try
		{
			final Method getter = type.getMethod(name);
			return getter.getGenericReturnType();
		}
		catch (final NoSuchMethodException e)
		{
			throw new IllegalArgumentException("No attribute " + qualifier + " on " + type.getSimpleName(), e);
		}
	}

	private Column column(final String text)
	{
		final int bracket = text.indexOf('[', text.lastIndexOf(')') + 1);
		final String expression = bracket < 0 ? text : text.substring(0, bracket);
		final Column column = parse(expression.trim());
		if (bracket >= 0)
		{
			for (final String modifier : text.substring(bracket).replaceAll("[\\[\\]]", ";").split(";"))
			{
				final String[] pair = modifier.split("=", 2);
				// Only unique and lang are read here, and every other modifier is skipped without
				// a word, unlike real ImpEx, which also honours modifiers such as default and
				// translator.
				if (pair[0].trim().equals("unique"))
				{
					column.unique = Boolean.parseBoolean(pair[1].trim());
				}
				else if (pair[0].trim().equals("lang"))
				{
					column.locale = LocaleUtils.toLocale(pair[1].trim());
				}
			}
		}
		return column;
	}

	private Column parse(final String expression)
	{
		final int open = expression.indexOf('(');
		if (open < 0)
		{
			return new Column(expression.trim(), null);
		}
		final List<Column> parts = split(expression.substring(open + 1, expression.lastIndexOf(')')), ',').stream()
				.map(String::trim).map(this::parse).collect(Collectors.toList());
		return new Column(expression.substring(0, open).trim(), parts);
	}

	/** Splits at the separator outside double quotes and brackets. */
	private static List<String> split(final String text, final char separator)
	{
		final List<String> parts = new ArrayList<>();
		final StringBuilder current = new StringBuilder();
		boolean quoted = false;
		int depth = 0;
		for (final char c : text.toCharArray())
		{
			if (c == '"')
			{
				quoted = !quoted;
			}
			else if (!quoted && (c == '(' || c == '['))
			{
				depth++;
			}
			else if (!quoted && (c == ')' || c == ']'))
			{
				depth--;
			}
			if (c == separator && !quoted && depth == 0)
			{
				parts.add(current.toString());
				current.setLength(0);
			}
			else
			{
				current.append(c);
			}
		}
		parts.add(current.toString());
		return parts;
	}

	private static String unquote(final String value)
	{
		return value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")
				? value.substring(1, value.length() - 1).replace("\"\"", "\"") : value;
	}

	private static Class raw(final Type type)
	{
		return type instanceof ParameterizedType ? (Class) ((ParameterizedType) type).getRawType() : (Class) type;
	}
}
