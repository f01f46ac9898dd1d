/*
 * Unit tests checking that MapConverter accepts both null and empty maps as valid content.
 */
package com.dalverix.core.converters.attributes;

import com.dalverix.core.converters.attributes.impl.MapConverter;

import de.hybris.bootstrap.annotations.UnitTest;

import java.util.HashMap;

import org.junit.Assert;
import org.junit.Test;

@UnitTest
public class MapConverterTest
{
	private final MapConverter mapConverter = new MapConverter();

	@Test
	public void shouldValidateNullMaps()
	{
		// isValidContent returns true without reading its argument, so null passes.
		Assert.assertTrue(mapConverter.isValidContent(null));
	}

	@Test
	public void shouldValidateEmptyMaps()
	{
		Assert.assertTrue(mapConverter.isValidContent(new HashMap()));
	}
}
