/*
 * Converts items whose Jalo class implements LocalizableItem into a DataType holding a single
 * TranslalableItemType with the item's primary key and its converted localizable attributes.
 * Conversion fails with ConvertException unless at least one collected attribute is non-empty
 * according to attributeUtils.
 */
package com.dalverix.core.converters.impl;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.Iterables;
import com.dalverix.core.converters.exceptions.ConvertException;
import com.dalverix.core.dto.DataType;
import com.dalverix.core.dto.TranslalableItemType;
import com.dalverix.core.enums.PropertyParser;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.jalo.c2l.LocalizableItem;
import de.hybris.platform.servicelayer.type.TypeService;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Resource;

public class LocalizableItemDataConverter extends AbstractDataConverter<DataType, ItemModel>
{
	@Resource
	private TypeService typeService;

	@Override
	public boolean isApplicableFor(final ItemModel object)
	{
		// Applicability is decided from the Jalo class of the item's composed type rather than
		// from the model class itself.
		final Class<?> jaloClass = typeService.getComposedTypeForClass(object.getClass()).getJaloclass();
		return LocalizableItem.class.isAssignableFrom(jaloClass);
	}

	@Override
	public DataType convert(final ItemModel object, final Locale locale,
			final Map<String, PropertyParser> propertyMappings) throws ConvertException
	{

		final List<Object> localizedAttributes = getLocalizedAttributes(object, locale, propertyMappings);

		// True once any attribute is non-empty; an empty list gives false and so leads to the
		// exception below.
		final boolean hasNotEmptyAttributes = Iterables.any(localizedAttributes, Predicates.not(emptyAttribute()));

		if (hasNotEmptyAttributes)
		{
			final TranslalableItemType itemType = objectFactory.createTranslalableItemType();
			itemType.setPk(object.getPk().getLongValueAsString());
			// All attributes, empty ones included, are copied once at least one is non-empty.
			itemType.getAttributeOrMapAttribute().addAll(localizedAttributes);

			final DataType dataType = objectFactory.createDataType();
			dataType.getItems().add(itemType);
			return dataType;
		}
		throw new ConvertException(
				String.format("%s[pk=%s] does not contain any translatable data", object.getItemtype(),
						object.getPk().getLongValueAsString()));
	}

	/**
	 * Predicate delegating to attributeUtils, negated above to look for a non-empty attribute.
	 */
	private Predicate<Object> emptyAttribute()
	{
		return new Predicate<Object>()
		{
			@Override
			public boolean apply(final Object attributeDto)
			{
				return attributeUtils.isAttributeEmpty(attributeDto);
			}
		};
	}
}
