/*
 * Base for attribute converters, giving each instance its own ObjectFactory for building output
 * objects.
 */
package com.dalverix.core.converters.attributes.impl;

import com.dalverix.core.converters.attributes.AttributeConverter;
import com.dalverix.core.dto.ObjectFactory;

public abstract class AbstractConverter<T, V> implements AttributeConverter<T, V>
{
	protected final ObjectFactory objectFactory = new ObjectFactory();
}
