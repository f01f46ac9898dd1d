/*
 * Integration tests for the AttributeConverter bean in the running application context: a value
 * type with no registered converter converts to null, and the bean's own isValidContent and
 * isApplicableFor throw UnsupportedOperationException.
 */
package com.dalverix.core.converters.attributes;

import com.dalverix.core.converters.exceptions.ConvertException;

import de.hybris.bootstrap.annotations.IntegrationTest;
import de.hybris.platform.core.Registry;

import java.math.BigDecimal;

import junit.framework.Assert;

import org.junit.Before;
import org.junit.Test;

@IntegrationTest
public class DefaultAttributeConverterIntegrationTest
{
	private AttributeConverter defaultAttributeConverter;

	@Before
	public void setUp() throws Exception
	{
		// Looked up by type, so the context must hold exactly one AttributeConverter bean.
		defaultAttributeConverter = Registry.getApplicationContext().getBean(AttributeConverter.class);
	}

	@Test
	public void shouldNotConvertUnknownAttributes() throws ConvertException
	{
		// BigDecimal is expected to match none of the registered converters, so convert returns
		// null.
		Assert.assertNull("Unknown attributes must be converted to null",
				defaultAttributeConverter.convert("someAttribute", BigDecimal.ONE));
	}

	@Test(expected = UnsupportedOperationException.class)
	public void shouldNotValidateAnyContent()
	{
		// The dispatcher defines no validation of its own, so any argument makes this throw.
		defaultAttributeConverter.isValidContent(new Object());
	}

	@Test(expected = UnsupportedOperationException.class)
	public void shouldNotBeApplicableForAnyObject()
	{
		defaultAttributeConverter.isApplicableFor(new Object());
	}
}
