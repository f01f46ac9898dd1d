/*
 * Dispatches an item to the first registered data converter that claims it and returns that
 * converter's result, throwing ConvertException when none does. The converter list is injected by
 * setter, and its order decides precedence, so a broadly applicable converter placed early keeps
 * later ones from being reached.
 */
package com.dalverix.core.converters.impl;

import com.dalverix.core.converters.DataConverter;
import com.dalverix.core.converters.exceptions.ConvertException;
import com.dalverix.core.dto.DataType;
import com.dalverix.core.enums.PropertyParser;
import com.dalverix.core.log.LogService;

import de.hybris.platform.core.model.ItemModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Resource;

public class DefaultDataConverter implements DataConverter<DataType, ItemModel>
{
	private static final String NO_CONVERTER_FOR_ITEM = "log.converter.no_converter_for_item";
	@Resource
	private LogService logService;

	private List<DataConverter> supportedConverters = new ArrayList<DataConverter>();

	public void setSupportedConverters(final List<DataConverter> supportedConverters)
	{
		this.supportedConverters = supportedConverters;
	}

	/**
	 * Looks for first converter which is applicable for provided object type and returns converted object.
	 * 
	 * @throws ConvertException
	 *            if unable to find any converter for provided object.
	 */
	@Override
	public DataType convert(final ItemModel object, final Locale locale,
			final Map<String, PropertyParser> propertyMappings) throws ConvertException
	{
		// Converters are tried in list order; the first whose isApplicableFor returns true wins,
		// even if its convert then throws.
		for (final DataConverter<DataType, ItemModel> converter : supportedConverters)
		{
			if (converter.isApplicableFor(object))
			{
				return converter.convert(object, locale, propertyMappings);
			}
		}
		// Also reached when the list is empty; the message is built from a key and the item's type
		// code.
		throw new ConvertException(logService.getMessage(NO_CONVERTER_FOR_ITEM, object.getItemtype()));
	}

	@Override
	public boolean isApplicableFor(final ItemModel object)
	{
		// Applicability has no meaning for the dispatcher itself, so calling it throws.
		throw new UnsupportedOperationException();
	}
}
