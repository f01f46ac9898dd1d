/*
 * Runs the Spring-wired default DataConverter against a mocked product whose pk is 12345, with
 * AttributeUtils stubbed to report every attribute as empty. All three tests share that setup and
 * make the same call, and each expects a ConvertException through the ExpectedException rule.
 * JUnit skips the class while @Ignore is present.
 */
package com.dalverix.core.converters;

import static org.mockito.Matchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.dalverix.core.converters.exceptions.ConvertException;
import com.dalverix.core.dto.DataType;
import com.dalverix.core.enums.PropertyParser;
import com.dalverix.core.utils.AttributeUtils;

import de.hybris.bootstrap.annotations.IntegrationTest;
import de.hybris.platform.core.PK;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.product.ProductModel;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.Before;
import org.junit.Ignore;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExpectedException;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@Ignore
@IntegrationTest
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(locations={"classpath:solvadex/tests/test-spring-context.xml"})
public class ProductDataConverterIntegrationTest
{

	// JUnit requires the rule to be public; expect() must be called before convert, because the
	// rule only checks exceptions thrown after it is armed.
	@Rule
	public ExpectedException expectedException = ExpectedException.none();

	private static final PK VALID_PRODUCT_PK = PK.fromLong( 12345 );
	private static final Locale locale = Locale.ENGLISH;

	@Resource
	private DataConverter< DataType, ItemModel > defaultDataConverter;
	// Stubbed in setUp with when(), so the context must supply a mock for this bean.
	@Resource
	private AttributeUtils attributeUtils;

	private ProductModel productModel;
	private Map< String, PropertyParser > propertyMappings;

	@Before
	public void setUp()
	{
		productModel = mock( ProductModel.class );
		propertyMappings = new HashMap<String, PropertyParser>();
		
		when( productModel.getPk() ).thenReturn( VALID_PRODUCT_PK );
		// any() matches every argument, so each attribute value is reported as empty.
		when( attributeUtils.isAttributeEmpty( any() ) ).thenReturn( Boolean.TRUE );
	}

	@Test
	public void shouldThrowExceptionWhenProcessingProductWithoutAttributes() throws ConvertException
	{
		// then
		expectedException.expect( ConvertException.class );
		// The product mock stubs only getPk; its other getters return Mockito defaults such as
		// null.
		defaultDataConverter.convert( productModel, locale, propertyMappings );
	}

	@Test
	public void shouldThrowExceptionWhenProcessingProductWithoutLocalizableAttributes() throws ConvertException
	{
		// then
		expectedException.expect( ConvertException.class );
		defaultDataConverter.convert( productModel, locale, propertyMappings );
	}

	@Test
	public void shouldThrowExceptionWhenProcessingProductWithoutWritableAttributes() throws ConvertException
	{
		// then
		expectedException.expect( ConvertException.class );
		defaultDataConverter.convert( productModel, locale, propertyMappings );
	}
}
