/*
 * Converts any item into an ItemDTO holding the item's primary key and all of its converted
 * localizable attributes, even when that list is empty.
 */
package com.dalverix.core.converters.impl;

import com.dalverix.core.converters.exceptions.ConvertException;
import com.dalverix.core.dto.ItemDTO;
import com.dalverix.core.enums.PropertyParser;

import de.hybris.platform.core.model.ItemModel;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ItemDataConverter extends AbstractDataConverter<ItemDTO, ItemModel>
{
	@Override
	public boolean isApplicableFor(final ItemModel object)
	{
		// True for any non-null argument, since the parameter is already typed ItemModel; only
		// null gives false.
		return object instanceof ItemModel;
	}

	@Override
	public ItemDTO convert(final ItemModel item, final Locale locale,
			final Map<String, PropertyParser> propertyMappings) throws ConvertException
	{
		final List<Object> attributes = getLocalizedAttributes(item, locale, propertyMappings);

		final ItemDTO cmsItem = objectFactory.createItemDTO();
		// The primary key's long value in string form identifies the item in the output.
		cmsItem.setPk(item.getPk().getLongValueAsString());
		for (final Object attribute : attributes)
		{
			cmsItem.getAttributeOrMapAttribute().add(attribute);
		}
		return cmsItem;
	}
}
