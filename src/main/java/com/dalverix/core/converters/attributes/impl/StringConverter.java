/*
 * Converts a String value into an AttributeType whose name is the given key and whose value is the
 * string itself.
 */
package com.dalverix.core.converters.attributes.impl;

import com.dalverix.core.dto.AttributeType;

public class StringConverter extends AbstractConverter<AttributeType, String>
{
	@Override
	public boolean isApplicableFor(final Object propertyValue)
	{
		// Null is not applicable here, so a null value is left to other converters.
		if (propertyValue == null)
		{
			return false;
		}
		return propertyValue instanceof String;
	}

	@Override
	public boolean isValidContent(final String content)
	{
		return true;
	}

	@Override
	public AttributeType convert(final String key, final String value)
	{
		final AttributeType attributeType = objectFactory.createAttributeType();
		attributeType.setName(key);

		// A null value is stored as an empty string, so the output value is never null.
		if (value == null)
		{
			attributeType.setValue("");
		}
		else
		{
			attributeType.setValue(value);
		}
		return attributeType;
	}
}
