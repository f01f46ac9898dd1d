package com.dalverix.core.converters.attributes.impl;

import com.dalverix.core.converters.attributes.AttributeConverter;

import java.util.ArrayList;
import java.util.List;

public class DefaultAttributeConverter implements AttributeConverter
{
	private List<AttributeConverter> supportedConverters = new ArrayList<AttributeConverter>();

	public void setSupportedConverters(final List<AttributeConverter> supportedConverters)
	{
		this.supportedConverters = supportedConverters;
	}

	/**
	 * Looks for first converter which is applicable for provided object type and returns converted object or null if
	 * provided value does not pass its converter verification.
	 * 
	 * @see AttributeConverter#isValidContent
	 */
	@Override
	public Object convert(final String qualifier, final Object value)
	{
		for (final AttributeConverter converter : supportedConverters)
		{
			if (converter.isApplicableFor(value))
			{
				return converter.isValidContent(value) ? converter.convert(qualifier, value) : null;
			}
		}
		return null;
	}

	@Override
	public boolean isValidContent(final Object content)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean isApplicableFor(final Object propertyValue)
	{
		throw new UnsupportedOperationException();
	}
}
