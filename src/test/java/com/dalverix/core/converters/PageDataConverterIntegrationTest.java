/*
 * Exercises the Spring-wired default DataConverter on a mocked CMS page, with the type service,
 * model service, content slot DAO and attribute utilities stubbed through Mockito. setUp wires a
 * page whose type starts with an empty descriptor set and whose template has no content slots;
 * each test fills the shared collections before calling convert. One test expects a
 * ConvertException for a page with no attributes. The other checks that localized, writable
 * attributes come back as AttributeType entries named after their qualifiers. JUnit skips the
 * class while @Ignore is present.
 */
package com.dalverix.core.converters;

import static org.mockito.Matchers.any;
import static org.mockito.Matchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.dalverix.core.converters.exceptions.ConvertException;
import com.dalverix.core.dto.AttributeType;
import com.dalverix.core.dto.DataType;
import com.dalverix.core.dto.ItemDTO;
import com.dalverix.core.dto.PageType;
import com.dalverix.core.enums.PropertyParser;
import com.dalverix.core.utils.AttributeUtils;

import de.hybris.bootstrap.annotations.IntegrationTest;
import de.hybris.platform.cms2.model.contents.components.AbstractCMSComponentModel;
import de.hybris.platform.cms2.model.pages.AbstractPageModel;
import de.hybris.platform.cms2.model.pages.PageTemplateModel;
import de.hybris.platform.cms2.model.relations.ContentSlotForTemplateModel;
import de.hybris.platform.cms2.servicelayer.daos.CMSContentSlotDao;
import de.hybris.platform.core.PK;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.type.AttributeDescriptorModel;
import de.hybris.platform.core.model.type.ComposedTypeModel;
import de.hybris.platform.servicelayer.model.ModelService;
import de.hybris.platform.servicelayer.type.TypeService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Ignore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@Ignore
@IntegrationTest
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(locations={"classpath:solvadex/tests/test-spring-context.xml"})
public class PageDataConverterIntegrationTest
{

	private static final Locale locale = Locale.ENGLISH;
	private static final PK TEST_PK = PK.fromLong(1);

	// These beans are stubbed with when(), which only works if the test Spring context supplies
	// Mockito mocks for them.
	@Resource
	private TypeService typeService;
	@Resource
	private ModelService modelService;
	@Resource
	private CMSContentSlotDao cmsContentSlotDao;
	// The converter under test, taken from the same context as the stubbed beans.
	@Resource
	private DataConverter< DataType, ItemModel > defaultDataConverter;
	@Resource
	private AttributeUtils attributeUtils;

	private AbstractPageModel pageModel;
	private ComposedTypeModel pageTypeModel;
	private PageTemplateModel pageTemplateModel;
	private Set< AttributeDescriptorModel > pageAttributesDescriptors;
	private Set< AttributeDescriptorModel > cmsItemAttributesDescriptors;
	private List< AbstractCMSComponentModel > cmsComponents;
	private List< ContentSlotForTemplateModel > pageTemplateContentSlots;
	private Map< String, PropertyParser > propertyMappings;

	@Before
	public void setUp()
	{
		pageModel = mock( AbstractPageModel.class );
		pageTypeModel = mock( ComposedTypeModel.class );

		// The stubs below return these exact collection instances, so a test can add descriptors
		// after setUp and the converter still sees them.
		pageAttributesDescriptors = new HashSet< AttributeDescriptorModel >();
		cmsItemAttributesDescriptors = new HashSet< AttributeDescriptorModel >();
		cmsComponents = new ArrayList< AbstractCMSComponentModel >();
		pageTemplateContentSlots = new ArrayList< ContentSlotForTemplateModel >();
		propertyMappings = new HashMap< String, PropertyParser >();

		// A mock's getClass() is Mockito's generated subclass, so this stub answers only for that
		// class and not for AbstractPageModel itself.
		when( typeService.getComposedTypeForClass( pageModel.getClass() ) ).thenReturn( pageTypeModel );
		when( typeService.getAttributeDescriptorsForType( pageTypeModel ) )
				.thenReturn( pageAttributesDescriptors );

		pageTemplateModel = mock( PageTemplateModel.class );
		when( pageModel.getMasterTemplate() ).thenReturn( pageTemplateModel );

		// Returns the shared empty list, so no content slots exist unless a test adds relations to
		// it.
		when( cmsContentSlotDao.findAllContentSlotRelationsByPageTemplate( pageTemplateModel ) )
				.thenReturn( pageTemplateContentSlots );
		when( pageModel.getPk() ).thenReturn( TEST_PK );
		
		// any() matches every argument, so no value is reported as empty through this call.
		when( attributeUtils.isAttributeEmpty( any() ) ).thenReturn( Boolean.FALSE );
		// eq matches by equals against this map, so the converter must pass equal mappings to have
		// a descriptor reported localizable; any other argument gets the mock's default false.
		when( attributeUtils.isAttributeLocalizable( any(AttributeDescriptorModel.class), eq(propertyMappings) ) ).thenReturn( Boolean.TRUE );
	}

	// No descriptors are added, so the page has no attributes and convert is expected to throw.
	@Test( expected = ConvertException.class )
	public void shouldThrowExceptionWhenProcessingPageWithoutAttributes() throws ConvertException
	{
		defaultDataConverter.convert( pageModel, locale, propertyMappings );
	}

	@Test
	public void shouldProcessPageWithAttributesButWithoutCMSItems() throws ConvertException
	{
		// given: prepare page attributes
		final AttributeDescriptorModel pageAttributeDescriptor1 = mock( AttributeDescriptorModel.class );
		// Both descriptors are localized and writable, and their qualifiers double as the
		// attribute names the test expects in the output.
		when( pageAttributeDescriptor1.getQualifier() ).thenReturn( "name" );
		when( pageAttributeDescriptor1.getLocalized() ).thenReturn( Boolean.TRUE );
		when( pageAttributeDescriptor1.getWritable() ).thenReturn( Boolean.TRUE );
		pageAttributesDescriptors.add( pageAttributeDescriptor1 );

		final AttributeDescriptorModel pageAttributeDescriptor2 = mock( AttributeDescriptorModel.class );
		when( pageAttributeDescriptor2.getQualifier() ).thenReturn( "summary" );
		when( pageAttributeDescriptor2.getLocalized() ).thenReturn( Boolean.TRUE );
		when( pageAttributeDescriptor2.getWritable() ).thenReturn( Boolean.TRUE );
		pageAttributesDescriptors.add( pageAttributeDescriptor2 );

		final String nameAttributeValue = "name";
		// Stubbed for the English locale only; a call with any other locale gets null from the
		// mock.
		when( modelService.getAttributeValue( pageModel, "name", locale ) ).thenReturn( nameAttributeValue );

		final String summaryAttributeValue = "summary";
		when( modelService.getAttributeValue( pageModel, "summary", locale ) ).thenReturn( summaryAttributeValue );

		// when: convert the page
		final DataType data = defaultDataConverter.convert( pageModel, locale, propertyMappings );
		final PageType pageType = data.getPage();

		// PK.fromLong(1) gives "1" as its long value string, so the converted page must carry pk
		// "1".
		Assert.assertEquals( "PK is set incorrectly for page", TEST_PK.getLongValueAsString(), pageType.getPk() );
		final Set<String> convertedAttrNames = defineProcessedStringAttributeNames( pageType.getAttributeOrMapAttributeOrCmsItem() );

		// then: verify that needed page string attributes were correctly converted
		Assert.assertTrue( "Needed page string attributes are not converted", convertedAttrNames.contains( "name" ) );
		// Only presence is checked; neither the values nor the number of entries are verified.
		Assert.assertTrue( "Needed page string attributes are not converted", convertedAttrNames.contains( "summary" ) );
	}
	
	// Collects names of top-level AttributeType entries and skips any other kind, such as item
	// DTOs; duplicate names collapse in the set.
	private Set<String> defineProcessedStringAttributeNames( final List< Object > convertedAttrs )
	{
		final Set< String > convertedAttrNames = new HashSet< String >();

		for ( Object convertedAttr : convertedAttrs ) {
			if ( convertedAttr instanceof AttributeType ) {
				final AttributeType stringAttribute = ( AttributeType ) convertedAttr;
				convertedAttrNames.add( stringAttribute.getName() );
			}
		}

		return convertedAttrNames;
	}

	// Looks one level into each ItemDTO and gathers the names of its AttributeType children;
	// top-level AttributeType entries are skipped.
	private Set< String > defineProcessedCMSAttributeNames( final List< Object > convertedAttrs )
	{
		final Set< String > convertedAttrNames = new HashSet< String >();

		for ( Object convertedAttr : convertedAttrs ) {
			if ( convertedAttr instanceof ItemDTO ) {
				final ItemDTO cmsItem = ( ItemDTO ) convertedAttr;

				final List< Object > cmsItemAttrs = cmsItem.getAttributeOrMapAttribute();
				for ( Object cmsItemAttr : cmsItemAttrs ) {
					if ( cmsItemAttr instanceof AttributeType ) {
						final AttributeType stringAttribute = ( AttributeType ) cmsItemAttr;
						convertedAttrNames.add( stringAttribute.getName() );
					}
				}
			}
		}

		return convertedAttrNames;
	}

	// Stubs a full type for any model: each map key becomes a localized, writable descriptor whose
	// value for the test locale is the mapped string, and the filled set is returned for the
	// model's composed type.
	private void prepareAttributeDescriptors( final ItemModel model, final Map< String, String > attributes )
	{
		ComposedTypeModel typeModel = mock( ComposedTypeModel.class );
		// As in setUp, the stub keys on the runtime class, which for a mock is its generated
		// subclass.
		when( typeService.getComposedTypeForClass( model.getClass() ) ).thenReturn( typeModel );

		final Set< AttributeDescriptorModel > attributesDescriptors = new HashSet< AttributeDescriptorModel >();
		AttributeDescriptorModel attributeDescriptor = mock( AttributeDescriptorModel.class );
		for ( String qualifier : attributes.keySet() ) {
			attributeDescriptor = mock( AttributeDescriptorModel.class );
			when( attributeDescriptor.getQualifier() ).thenReturn( qualifier );
			when( attributeDescriptor.getLocalized() ).thenReturn( Boolean.TRUE );
			when( attributeDescriptor.getWritable() ).thenReturn( Boolean.TRUE );
			attributesDescriptors.add( attributeDescriptor );

			when( modelService.getAttributeValue( model, attributeDescriptor.getQualifier(),
					locale ) ).thenReturn( attributes.get( qualifier ) );
		}

		when( typeService.getAttributeDescriptorsForType( typeModel ) ).thenReturn( attributesDescriptors );
	}
}
