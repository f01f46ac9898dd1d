/*
 * Converts any Map into a MapAttributeType named by the given key, adding one entity per map entry
 * whose key and value are both rendered as text with String.valueOf.
 */
package com.dalverix.core.converters.attributes.impl;

import com.dalverix.core.dto.EntityType;
import com.dalverix.core.dto.MapAttributeType;

import java.util.HashMap;
import java.util.Map;

public class MapConverter extends AbstractConverter<MapAttributeType, Map>
{
	@Override
	@SuppressWarnings("rawtypes")
	public boolean isApplicableFor(final Object propertyValue)
	{
		// isInstance is false for null, so a null value is never claimed by this converter and
		// falls through to later ones.
		return Map.class.isInstance(propertyValue);
	}

	@Override
	public boolean isValidContent(final Map content)
	{
		return true;
	}

	@Override
	@SuppressWarnings("rawtypes")
	public MapAttributeType convert(final String key, final Map value)
	{
		final MapAttributeType mapAttributeType = objectFactory.createMapAttributeType();
		mapAttributeType.setName(key);
		// A null map skips this block and yields a type with only its name set and no entities.
		if (null != value)
		{
			final Map mapValue = new HashMap<Object, Object>(value);
			for (final Object entityKey : mapValue.keySet())
			{
				final EntityType entityType = objectFactory.createEntityType();
				// String.valueOf turns a null key or value into the text "null" instead of
				// failing.
				entityType.setKey(String.valueOf(entityKey));
				entityType.setValue(String.valueOf(mapValue.get(entityKey)));
				mapAttributeType.getEntity().add(entityType);
			}
			return mapAttributeType;
		}
		return mapAttributeType;
	}
}
