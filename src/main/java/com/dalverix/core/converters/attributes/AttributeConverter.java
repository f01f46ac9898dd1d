/*
 * Contract for converting a named value into an output object, gated by applicability and content
 * checks.
 */
package com.dalverix.core.converters.attributes;

public interface AttributeConverter<T, V>
{
	T convert(String param, V value);

	boolean isValidContent(V content);

	boolean isApplicableFor(Object propertyValue);
}
