/*
 * Unit tests for KeywordsConverter: content validation accepts null and empty lists, applicability
 * holds for empty lists and for lists holding a keyword mock, and converting a one-keyword list
 * yields a result.
 */
package com.dalverix.core.converters.attributes;

import com.dalverix.core.converters.attributes.impl.product.KeywordsConverter;
import com.dalverix.core.dto.MapAttributeType;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.catalog.model.KeywordModel;
import de.hybris.platform.core.PK;

import java.util.ArrayList;

import org.fest.util.Collections;
import org.junit.Assert;
import org.junit.Test;
import org.mockito.Mockito;

@UnitTest
public class KeywordsConverterTest
{
	private final KeywordsConverter keywordModelListConverter = new KeywordsConverter();

	@Test
	public void shouldValudateNullValues()
	{
		// isValidContent never reads its argument, so null passes.
		Assert.assertTrue(keywordModelListConverter.isValidContent(null));
	}

	@Test
	public void shouldValidateEmptyList()
	{
		Assert.assertTrue(keywordModelListConverter.isValidContent(new ArrayList<KeywordModel>()));
	}

	@Test
	public void shouldBeApplicableForEmptyList()
	{
		// An empty list is applicable whatever its element type, since no element is inspected.
		Assert.assertTrue(keywordModelListConverter.isApplicableFor(new ArrayList<KeywordModel>()));
	}

	@Test
	public void shouldBeApplicableForKeywordsList()
	{
		final KeywordModel km = Mockito.mock(KeywordModel.class);
		// A Mockito mock of KeywordModel is an instance of it, which is all the first-element
		// check needs.
		Assert.assertTrue(keywordModelListConverter.isApplicableFor(Collections.list(km)));
	}

	@Test
	public void shouldConvertKeywordsList()
	{
		final KeywordModel km = Mockito.mock(KeywordModel.class);
		// convert reads each keyword's PK and text, so both are stubbed; the PK built from 1
		// supplies the entity key through getLongValueAsString.
		Mockito.when(km.getPk()).thenReturn(PK.fromLong(1L));
		Mockito.when(km.getKeyword()).thenReturn("keyword");
		final MapAttributeType value = keywordModelListConverter.convert("name", Collections.list(km));
		// Only a non-null result is asserted; entity key and value are not checked.
		Assert.assertNotNull(value);
	}
}
