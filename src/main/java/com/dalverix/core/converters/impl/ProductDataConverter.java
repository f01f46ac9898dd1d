/*
 * Converts a ProductModel into a DataType wrapping a ProductType that holds the product's
 * localized attributes, and throws ConvertException when none of those attributes is non-empty.
 */
package com.dalverix.core.converters.impl;

import com.dalverix.core.converters.exceptions.ConvertException;
import com.dalverix.core.dto.DataType;
import com.dalverix.core.dto.ProductType;
import com.dalverix.core.enums.PropertyParser;
import com.dalverix.core.log.LogService;
import com.dalverix.core.log.annotations.Loggable;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.product.ProductModel;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Resource;

/**
 * Converter from Hybris DTO to {@link DataType}, using {@link ProductType} as inner type
 */
public class ProductDataConverter extends AbstractDataConverter<DataType, ProductModel>
{

	private static final String SEND_PRODUCT_FOR_TRANSLATION = "log.converter.send_product_for_translation";

	/**
	 * Message key resolved through logService for the exception when every attribute is empty.
	 */
	private static final String UNABLE_CONVERT_PRODUCT = "log.converter.product_without_translatable_data";

	@Resource
	private LogService logService;

	@Override
	public boolean isApplicableFor(final ItemModel item)
	{
		return item instanceof ProductModel;
	}

	@Override
	@Loggable(messageKey = SEND_PRODUCT_FOR_TRANSLATION)
	public DataType convert(final ProductModel item, final Locale locale, final Map<String, PropertyParser> propertyMappings)
			throws ConvertException
	{
		final List<Object> attributes = getLocalizedAttributes(item, locale, propertyMappings);

		final ProductType product = objectFactory.createProductType();
		product.setPk(item.getPk().getLongValueAsString());

		boolean containsNotEmptyAttribute = false;
		// Every attribute is added, empty ones included; the flag only records whether at least
		// one is non-empty. For three attributes where only the second is non-empty, all three are
		// added and no exception is thrown.
		for (final Object attribute : attributes)
		{
			if (!attributeUtils.isAttributeEmpty(attribute))
			{
				containsNotEmptyAttribute = true;
			}
			product.getAttributeOrMapAttribute().add(attribute);
		}

		if (!containsNotEmptyAttribute)
		{
			// An empty attribute list also throws, because the loop never sets the flag.
			throw new ConvertException(logService.getMessage(UNABLE_CONVERT_PRODUCT));
		}

		final DataType data = objectFactory.createDataType();
		data.setProduct(product);

		return data;
	}

}
