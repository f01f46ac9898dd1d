/*
 * Shared base for item converters that collects the converted values of an item's localizable
 * attributes for one locale. getLocalizedAttributes resolves the item's composed type, walks its
 * attribute descriptors, and for each one attributeUtils deems localizable under the property
 * mappings reads the value through the model service and passes it to the injected attribute
 * converter. Non-null results are gathered into a list; null results and unsupported attributes
 * are logged and skipped. Subclasses wrap that list into their own output types using the shared
 * objectFactory.
 */
package com.dalverix.core.converters.impl;

import com.google.common.base.Optional;
import com.dalverix.core.converters.DataConverter;
import com.dalverix.core.converters.attributes.AttributeConverter;
import com.dalverix.core.dto.ObjectFactory;
import com.dalverix.core.enums.PropertyParser;
import com.dalverix.core.log.LogService;
import com.dalverix.core.utils.AttributeUtils;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.type.AttributeDescriptorModel;
import de.hybris.platform.core.model.type.ComposedTypeModel;
import de.hybris.platform.servicelayer.exceptions.AttributeNotSupportedException;
import de.hybris.platform.servicelayer.model.ModelService;
import de.hybris.platform.servicelayer.type.TypeService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.log4j.Logger;

public abstract class AbstractDataConverter<T, V extends ItemModel> implements DataConverter<T, V>
{
	private static final Logger LOGGER = Logger.getLogger(AbstractDataConverter.class);

	/**
	 * Message keys resolved by logService into log text, not literal messages.
	 */
	private static final String NULL_ATTRIBUTE_VALUE = "log.converter.null_attribute_value";
	private static final String ATTRIBUTE_DATA = "log.converter.attribute_data";
	private static final String EXTENDED_ATTRIBUTE_DATA = "log.converter.extended_attribute_data";

	protected final ObjectFactory objectFactory = new ObjectFactory();

	@Resource
	protected AttributeUtils attributeUtils;
	@Resource
	private LogService logService;
	@Resource
	private TypeService typeService;
	@Resource
	private ModelService modelService;
	/**
	 * Every attribute value is routed through this converter; a null result means the attribute is
	 * dropped from the list.
	 */
	@Resource
	private AttributeConverter attributeConverter;

	/**
	 * Retrieve the converted data of the localizable attributes of an item model.
	 * 
	 * @param item
	 *           the item to find localized attributes data
	 * @param locale
	 *           the desired locale data
	 * @param propertyMappings
	 *           property mappings used to decide which attributes are localizable
	 * @return a list of localized attributes data
	 */
	protected List<Object> getLocalizedAttributes(final ItemModel item, final Locale locale,
			final Map<String, PropertyParser> propertyMappings)
	{
		final List<Object> attributes = new ArrayList<Object>();
		// The type is resolved from the model's runtime class, so a subclass model yields its own
		// descriptor set.
		final ComposedTypeModel typeModel = typeService.getComposedTypeForClass(item.getClass());
		final Set<AttributeDescriptorModel> attributeDescriptors = typeService.getAttributeDescriptorsForType(typeModel);

		// Result order follows the iteration order of the descriptor set returned by the type
		// service.
		for (final AttributeDescriptorModel attribute : attributeDescriptors)
		{
			handleAttributeIfLocalizable(item, locale, attributes, attribute, propertyMappings);
		}
		return attributes;
	}

	private void handleAttributeIfLocalizable(final ItemModel item, final Locale locale, final List<Object> attributes,
			final AttributeDescriptorModel attribute, final Map<String, PropertyParser> propertyMappings)
	{
		// Attributes that are not localizable under the mappings are skipped without reading their
		// value.
		if (attributeUtils.isAttributeLocalizable(attribute, propertyMappings))
		{
			final Optional<Object> optionalData = getAttributeValueIfAvailable(item, attribute, locale);
			if (optionalData.isPresent())
			{
				attributes.add(optionalData.get());
			}
			else
			{
				// The attribute is left out of the list and only logged at debug level with the
				// descriptor's class and name.
				logService.debug(LOGGER, ATTRIBUTE_DATA, null, attribute.getClass(), attribute.getName());
			}
		}
	}

	private Optional<Object> getAttributeValueIfAvailable(final ItemModel item, final AttributeDescriptorModel attribute,
			final Locale locale)
	{
		// Starts absent so that a caught AttributeNotSupportedException leaves the attribute out.
		Optional<Object> optionalData = Optional.absent();
		try
		{
			// Reads the attribute by qualifier for the given locale; this call may throw
			// AttributeNotSupportedException.
			final Object attributeValue = modelService.getAttributeValue(item, attribute.getQualifier(), locale);
			final Object attributeForData = attributeConverter.convert(attribute.getQualifier(), attributeValue);
			// A null conversion, such as when no delegate converter applies or content fails
			// validation, becomes absent here.
			optionalData = Optional.fromNullable(attributeForData);
			if (!optionalData.isPresent())
			{
				logService.debug(LOGGER, NULL_ATTRIBUTE_VALUE, attribute.getQualifier(), attributeValue);
			}
		}
		catch (final AttributeNotSupportedException e)
		{
			// Only this exception is caught; other runtime failures propagate to the caller of
			// getLocalizedAttributes.
			LOGGER.warn("Could not convert attribute:", e);
		}
		return optionalData;
	}
}
