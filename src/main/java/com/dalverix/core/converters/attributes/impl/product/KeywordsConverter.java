/*
 * Converts a list of KeywordModel items into a MapAttributeType named by the key, with one entity
 * per keyword: the keyword's primary key as entity key and the keyword text as value.
 */
package com.dalverix.core.converters.attributes.impl.product;

import com.dalverix.core.converters.attributes.impl.AbstractConverter;
import com.dalverix.core.dto.EntityType;
import com.dalverix.core.dto.MapAttributeType;

import de.hybris.platform.catalog.model.KeywordModel;

import java.util.Iterator;
import java.util.List;

public class KeywordsConverter extends AbstractConverter<MapAttributeType, List<KeywordModel>>
{
	@Override
	public boolean isApplicableFor(final Object propertyValue)
	{

		if (!List.class.isInstance(propertyValue))
		{
			return false;
		}
		// An empty list is claimed without any type check, so an empty list of any element type
		// converts here to a name-only map attribute.
		if (((List) propertyValue).isEmpty())
		{
			return true;
		}
		// Only the first element is inspected; a null first element gives false, and later
		// elements are not checked before convert treats each as KeywordModel.
		Object listValue = null;
		for (final Iterator it = ((List) propertyValue).iterator(); it.hasNext();)
		{
			listValue = it.next();
			break;
		}
		return listValue instanceof KeywordModel;
	}

	@Override
	public boolean isValidContent(final List<KeywordModel> content)
	{
		return true;
	}

	@Override
	public MapAttributeType convert(final String key, final List<KeywordModel> value)
	{
		final MapAttributeType mapAttributeType = objectFactory.createMapAttributeType();
		mapAttributeType.setName(key);
		// A null list skips the loop and returns the type with only its name set.
		if (null != value)
		{
			for (final KeywordModel keyword : value)
			{
				final EntityType entityType = objectFactory.createEntityType();
				// getPk must be non-null for every keyword, since its long value in string form
				// becomes the entity key.
				entityType.setKey(keyword.getPk().getLongValueAsString());

				entityType.setValue(keyword.getKeyword());
				mapAttributeType.getEntity().add(entityType);
			}
			return mapAttributeType;
		}
		return mapAttributeType;
	}
}
