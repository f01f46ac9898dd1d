/*
 * Unit tests for AttributeUtils, covering three areas: whether an attribute is localizable,
 * whether DTO attributes are empty, and which CMS item PKs a page reaches. The localizable checks
 * are run against a model class's type descriptors and against a single descriptor plus property
 * mappings. Emptiness is checked for plain, map and item DTOs. PKs are collected as strings
 * through content slots, page templates, navigation nodes, links and nested attribute values. A
 * mocked TypeService supplies composed types and descriptors, keyed by each mock's runtime class.
 * A mocked CMSContentSlotDao supplies slot relations, and a mocked ModelService supplies attribute
 * values. Each test stubs only the path it exercises and relies on Mockito defaults elsewhere:
 * empty collections, null objects and false booleans.
 */
package com.dalverix.core.utils;

import com.dalverix.core.dto.AttributeType;
import com.dalverix.core.dto.EntityType;
import com.dalverix.core.dto.ItemDTO;
import com.dalverix.core.dto.MapAttributeType;
import com.dalverix.core.dto.ObjectFactory;
import com.dalverix.core.enums.PropertyParser;
import com.dalverix.core.log.LogService;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.acceleratorcms.model.components.FooterComponentModel;
import de.hybris.platform.cms2.model.CMSComponentTypeModel;
import de.hybris.platform.cms2.model.contents.CMSItemModel;
import de.hybris.platform.cms2.model.contents.components.AbstractCMSComponentModel;
import de.hybris.platform.cms2.model.contents.components.CMSLinkComponentModel;
import de.hybris.platform.cms2.model.contents.contentslot.ContentSlotModel;
import de.hybris.platform.cms2.model.navigation.CMSNavigationNodeModel;
import de.hybris.platform.cms2.model.pages.AbstractPageModel;
import de.hybris.platform.cms2.model.pages.ContentPageModel;
import de.hybris.platform.cms2.model.pages.PageTemplateModel;
import de.hybris.platform.cms2.model.relations.ContentSlotForPageModel;
import de.hybris.platform.cms2.model.relations.ContentSlotForTemplateModel;
import de.hybris.platform.cms2.servicelayer.daos.CMSContentSlotDao;
import de.hybris.platform.core.PK;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.product.ProductModel;
import de.hybris.platform.core.model.type.AttributeDescriptorModel;
import de.hybris.platform.core.model.type.CollectionTypeModel;
import de.hybris.platform.core.model.type.ComposedTypeModel;
import de.hybris.platform.core.model.type.TypeModel;
import de.hybris.platform.servicelayer.exceptions.UnknownIdentifierException;
import de.hybris.platform.servicelayer.model.ItemModelContext;
import de.hybris.platform.servicelayer.model.ModelService;
import de.hybris.platform.servicelayer.type.TypeService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.fest.util.Collections;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.InjectMocks;
import org.mockito.Mock;
import org.mockito.Mockito;
import org.mockito.MockitoAnnotations;
import org.mockito.runners.MockitoJUnitRunner;

/**
 * The runner creates and injects the annotated mocks, and JUnit builds a fresh instance per test,
 * so field-initialised mocks and DTOs are never shared between tests.
 */
@UnitTest
@RunWith( MockitoJUnitRunner.class )
public class AttributeUtilsTest
{
	/**
	 * PK strings the collection tests expect in the result. They are parsed to longs for
	 * PK.fromLong, so the result must hold the PK's decimal string form.
	 */
	private static final String CMS_ITEM_PK = "1";
	private static final String NESTED_ITEM_PK = "2";
	/**
	 * Map entry key used only to make a map attribute non-empty.
	 */
	private static final String KEY = "key";
	/**
	 * Qualifier shared by the setUp descriptor and the attribute DTO, so the descriptor lookup by
	 * name matches.
	 */
	private static final String ATTRIBUTE_NAME = "name";
	private static final String ATTRIBUTE_VALUE = "value";
	/**
	 * Message for the exception thrown from the by-qualifier descriptor lookup. Its text is not
	 * asserted.
	 */
	private static final String EXTRA_ATTRIBUTE_MESSAGE = "No attribute with qualifier found";

	/**
	 * Slot relation source for pages and templates. Any page or template that is not stubbed gets
	 * an empty list.
	 */
	@Mock
	private CMSContentSlotDao cmsContentSlotDao;

	/**
	 * Reset in setUp and then stubbed per test. Composed types are looked up by the class of each
	 * mock, so stubs must use getClass() of the same mock.
	 */
	@Mock
	private TypeService typeService;

	/**
	 * Present only so injection fills the logger field. No test verifies calls on it.
	 */
	@Mock
	private LogService logService;

	/**
	 * Descriptor used only by the extra-attributes logging test, kept apart from the setUp-stubbed
	 * descriptor.
	 */
	@Mock
	private AttributeDescriptorModel mockDescriptor;

	/**
	 * Supplies nested attribute values. An unstubbed item and qualifier pair answers null, which
	 * ends the nested walk at that item.
	 */
	@Mock
	private ModelService modelService;

	/**
	 * Mockito injects the mocks above into this pre-built instance by type, so no real services
	 * are touched.
	 */
	@InjectMocks
	private AttributeUtils attributeUtils = new AttributeUtils();

	private final ObjectFactory objectFactory = new ObjectFactory();
	/**
	 * Raw Class so it can be passed to isLocalizableInModel and used as the stub key in setUp. It
	 * is the same class object as ProductModel.class, so later stubs on that key override setUp.
	 */
	private Class productClass = ProductModel.class;
	/**
	 * An object of no DTO type, used to check that unsupported input yields false instead of an
	 * exception.
	 */
	private Object incorrectAttribute = new Object();
	private AttributeType attribute = new AttributeType();
	/**
	 * Map attribute mock whose getEntity defaults to an empty list unless a test stubs it.
	 */
	private MapAttributeType mockMapAttribute = Mockito.mock( MapAttributeType.class );
	/**
	 * Real instance used as a stub argument, so stubs on it match by equality with what the
	 * product class lookup returns.
	 */
	private ComposedTypeModel type = new ComposedTypeModel();
	/**
	 * Descriptor whose qualifier setUp fixes to the attribute name. Tests vary only its localized
	 * flag.
	 */
	private AttributeDescriptorModel descriptor = Mockito.mock( AttributeDescriptorModel.class );
	private ComposedTypeModel mockComposedType = Mockito.mock( ComposedTypeModel.class );
	/**
	 * Descriptor set handed back for the mocked composed type in the logging test.
	 */
	private Set<AttributeDescriptorModel> attributeDescriptors = new HashSet<>();
	/**
	 * Type mock shared by several tests and prepareTypeService. Its code is re-stubbed each time,
	 * and the last stub wins.
	 */
	private TypeModel mockTypeModel = Mockito.mock( TypeModel.class );
	/**
	 * Recreated empty in setUp, so mappings added by one test never reach another.
	 */
	private Map<String, PropertyParser> propertyMappings;

	@Before
	public void setUp()
	{
		// Fills the annotated fields again before any stubbing, so the stubs below land on the
		// instances the tests use.
		MockitoAnnotations.initMocks( this );
		attribute.setName( ATTRIBUTE_NAME );
		// Clears stubs and recorded calls on these two mocks so the shared stubs below are the
		// only baseline.
		Mockito.reset( typeService );
		Mockito.reset( descriptor );

		// The qualifier equals the DTO's name, so isLocalizableInModel can match this descriptor
		// to the attribute.
		Mockito.when( descriptor.getQualifier() ).thenReturn( ATTRIBUTE_NAME );
		// Maps the product class to the real type instance. Tests then stub descriptors for that
		// instance to steer the result.
		Mockito.when( typeService.getComposedTypeForClass( productClass ) ).thenReturn( type );

		this.propertyMappings = new HashMap<>();
	}

	@Test
	public void shouldReturnFalseWhenAttributeAbsentInModel()
	{
		// No descriptors for the type, so no attribute can match and the result must be false.
		Mockito.when( typeService.getAttributeDescriptorsForType( type ) ).thenReturn( new HashSet() );

		Assert.assertFalse( attributeUtils.isLocalizableInModel( attribute, productClass ) );
	}

	@Test
	public void shouldReturnFalseWhenAttributeIsNotLocalizableAlready()
	{
		// The descriptor matches by name, and its localized flag alone decides the result here.
		Mockito.when( typeService.getAttributeDescriptorsForType( type ) ).thenReturn( Collections.set( descriptor ) );
		Mockito.when( descriptor.getLocalized() ).thenReturn( false );

		Assert.assertFalse( attributeUtils.isLocalizableInModel( attribute, productClass ) );
	}

	@Test
	public void shouldReturnTrueWhenAttributeIsPresentAndLocalizable()
	{
		// Matching name and localized true is the only combination in this group expected to
		// return true.
		Mockito.when( descriptor.getLocalized() ).thenReturn( true );
		Mockito.when( typeService.getAttributeDescriptorsForType( type ) ).thenReturn( Collections.set( descriptor ) );

		Assert.assertTrue( attributeUtils.isLocalizableInModel( attribute, productClass ) );
	}

	@Test
	public void shouldReturnFalseWhenAttributeIsIncorrect()
	{
		// Nothing is stubbed for this path. The test fixes only that a non-DTO argument gives
		// false.
		Assert.assertFalse( attributeUtils.isLocalizableInModel( incorrectAttribute, productClass ) );
	}

	@Test
	public void shouldReturnTrueWhenIsEmptyCalledForEmptyAttributeType()
	{
		// A zero-length value counts as empty for a plain attribute.
		attribute.setValue( "" );

		Assert.assertTrue( attributeUtils.isAttributeEmpty( attribute ) );
	}

	@Test
	public void shouldReturnFalseWhenIsEmptyCalledForNotEmptyAttributeType()
	{
		attribute.setValue( ATTRIBUTE_VALUE );

		Assert.assertFalse( attributeUtils.isAttributeEmpty( attribute ) );
	}

	@Test
	public void shouldReturnTrueWhenIsEmptyCalledForEmptyMapType()
	{
		// getEntity is unstubbed and returns Mockito's empty list, so a map with no entities is
		// empty.
		Assert.assertTrue( attributeUtils.isAttributeEmpty( mockMapAttribute ) );
	}

	@Test
	public void shouldReturnFalseWhenIsEmptyCalledForNotEmptyMapType()
	{
		// One entity with both key and value is enough for the map to count as non-empty.
		final List<EntityType> entities = new ArrayList<>();
		final EntityType entity = new EntityType();
		entity.setKey( KEY );

		entity.setValue( ATTRIBUTE_VALUE );
		entities.add( entity );

		Mockito.when( mockMapAttribute.getEntity() ).thenReturn( entities );
		Assert.assertFalse( attributeUtils.isAttributeEmpty( mockMapAttribute ) );
	}

	@Test
	public void shouldNotLogExtraModelAttributesWhenTheyAreNotLocalizable()
	{
		// Localized and writable are both false, but the type code is a localized one. The test
		// shows the flags, not the code, keep the descriptor out.
		attributeDescriptors.add( mockDescriptor );

		Mockito.when( mockDescriptor.getLocalized() ).thenReturn( false );
		Mockito.when( mockDescriptor.getWritable() ).thenReturn( false );
		Mockito.when( mockTypeModel.getCode() ).thenReturn( "localized:String" );
		Mockito.when( mockDescriptor.getAttributeType() ).thenReturn( mockTypeModel );
		Mockito.when( mockDescriptor.getWritable() ).thenReturn( false );
		// Overrides the setUp stub for the same class, so the product type now resolves to the
		// mocked composed type.
		Mockito.when( typeService.getComposedTypeForClass( ProductModel.class ) ).thenReturn( mockComposedType );
		Mockito.when( typeService.getAttributeDescriptorsForType( mockComposedType ) ).thenReturn( attributeDescriptors );

		// An empty DTO list means every model descriptor is a candidate extra attribute.
		attributeUtils.logExtraModelAttributes( new ArrayList<>(), ProductModel.class, propertyMappings );
		// The qualifier is never read, so a non-localizable descriptor must be filtered out before
		// its name is compared or logged.
		Mockito.verify( mockDescriptor, Mockito.never() ).getQualifier();
	}

	@Test
	public void shouldReturnFalseWhenExtraAttributesHandled()
	{
		// If isLocalizableInModel looks the descriptor up by qualifier, this throw must not
		// escape. getAttributeDescriptorsForType(type) is unstubbed here and returns an empty set.
		Mockito.when( typeService.getAttributeDescriptor( type, ATTRIBUTE_NAME ) ).thenThrow(
				new UnknownIdentifierException( EXTRA_ATTRIBUTE_MESSAGE ) );
		Mockito.when( descriptor.getLocalized() ).thenReturn( true );

		// Expects false rather than a propagated UnknownIdentifierException.
		Assert.assertFalse( attributeUtils.isLocalizableInModel( attribute, productClass ) );
	}

	@Test
	public void shouldCheckCmsItemTypeForEmpty()
	{
		// A freshly created item DTO has no attributes and counts as empty.
		final ItemDTO cmsItem = objectFactory.createItemDTO();

		Assert.assertTrue( attributeUtils.isAttributeEmpty( cmsItem ) );
	}

	@Test
	public void shouldCheckCmsItemTypeForNotEmpty()
	{
		final ItemDTO cmsItem = objectFactory.createItemDTO();
		// An attribute with neither name nor value is added first. A later filled one must still
		// make the item non-empty.
		cmsItem.getAttributeOrMapAttribute().add( objectFactory.createAttributeType() );

		final AttributeType attribute = objectFactory.createAttributeType();
		attribute.setName( ATTRIBUTE_NAME );
		attribute.setValue( ATTRIBUTE_VALUE );
		cmsItem.getAttributeOrMapAttribute().add( attribute );

		Assert.assertFalse( attributeUtils.isAttributeEmpty( cmsItem ) );
	}

	@Test
	public void shouldReturnComponentsPKsBelongsToPage()
	{
		// Path: page, then DAO slot relations, then slot, then component. The component's own PK 1
		// must appear in the result.
		final AbstractPageModel pageModel = Mockito.mock( AbstractPageModel.class );
		final List<ContentSlotForPageModel> pageContentSlots = new ArrayList<>();
		final ContentSlotForPageModel pageContentSlot = Mockito.mock( ContentSlotForPageModel.class );
		final ContentSlotModel contentSlot = Mockito.mock( ContentSlotModel.class );
		final AbstractCMSComponentModel cmsComponent = Mockito.mock( AbstractCMSComponentModel.class );
		// PK.fromLong(1) is expected back as the string "1" in the result set.
		Mockito.when( cmsComponent.getPk() ).thenReturn( PK.fromLong( Long.parseLong( CMS_ITEM_PK ) ) );

		Mockito.when( contentSlot.getCmsComponents() ).thenReturn( Collections.list( cmsComponent ) );
		Mockito.when( pageContentSlot.getContentSlot() ).thenReturn( contentSlot );
		pageContentSlots.add( pageContentSlot );
		Mockito.when( cmsContentSlotDao.findAllContentSlotRelationsByPage( pageModel ) ).thenReturn( pageContentSlots );

		// Gives the component a type whose only descriptor has no stubbed value, so nothing is
		// found beneath it.
		prepareTypeService( cmsComponent );

		final Set<String> result = attributeUtils.getCMSComponentsPKsBelongsToPage( pageModel, propertyMappings );
		Assert.assertTrue( result.contains( CMS_ITEM_PK ) );
	}

	@Test
	public void shouldReturnNestedCollectionComponentsPKsBelongsToPage()
	{
		final AbstractPageModel pageModel = Mockito.mock( AbstractPageModel.class );
		final List<ContentSlotForPageModel> pageContentSlots = new ArrayList<>();
		final ContentSlotForPageModel pageContentSlot = Mockito.mock( ContentSlotForPageModel.class );
		final ContentSlotModel contentSlot = Mockito.mock( ContentSlotModel.class );
		// The slot component's PK is left unstubbed. Only the nested item supplies "1", so the
		// test proves nested values are collected.
		final AbstractCMSComponentModel cmsComponent = Mockito.mock( AbstractCMSComponentModel.class );

		Mockito.when( contentSlot.getCmsComponents() ).thenReturn( Collections.list( cmsComponent ) );
		Mockito.when( pageContentSlot.getContentSlot() ).thenReturn( contentSlot );
		pageContentSlots.add( pageContentSlot );
		Mockito.when( cmsContentSlotDao.findAllContentSlotRelationsByPage( pageModel ) ).thenReturn( pageContentSlots );

		final CMSComponentTypeModel composedType = Mockito.mock( CMSComponentTypeModel.class );
		// getClass() of a mock is its generated subclass, which is the key AttributeUtils will
		// pass to the type lookup.
		Mockito.when( typeService.getComposedTypeForClass( cmsComponent.getClass() ) ).thenReturn( composedType );

		final AttributeDescriptorModel attributeDescriptor = Mockito.mock( AttributeDescriptorModel.class );
		Mockito.when( attributeDescriptor.getQualifier() ).thenReturn( "itemList" );
		// A real collection type marks the attribute as a collection. It is not localized but is
		// writable.
		Mockito.when( attributeDescriptor.getAttributeType() ).thenReturn( new CollectionTypeModel() );
		Mockito.when( attributeDescriptor.getLocalized() ).thenReturn( Boolean.FALSE );
		Mockito.when( attributeDescriptor.getWritable() ).thenReturn( Boolean.TRUE );

		Mockito.when( typeService.getAttributeDescriptorsForType( composedType ) ).thenReturn(
				Collections.set( attributeDescriptor ) );

		final CMSItemModel nestedComponent = Mockito.mock( CMSItemModel.class );
		Mockito.when( nestedComponent.getPk() ).thenReturn( PK.fromLong( Long.parseLong( CMS_ITEM_PK ) ) );
		// The component's itemList value is a one-element list holding the nested item with PK 1.
		Mockito.when( modelService.getAttributeValue( cmsComponent, "itemList" ) )
				.thenReturn( Collections.list( nestedComponent ) );

		// Stubs the nested item's type so the walk stops at it instead of finding no composed
		// type.
		prepareTypeService( nestedComponent );

		final Set<String> result = attributeUtils.getCMSComponentsPKsBelongsToPage( pageModel, propertyMappings );
		Assert.assertTrue( result.contains( CMS_ITEM_PK ) );
	}

	@Test
	public void shouldNotFallIntoInfiniteRecursionWhenSearchForNestedComponents()
	{
		final Set<String> componentsPKs = new HashSet<>();
		// The component's bannerList attribute returns a list containing the component itself,
		// forming a cycle.
		final ItemModel component = Mockito.mock( ItemModel.class );

		final CMSComponentTypeModel bannerComposedType = Mockito.mock( CMSComponentTypeModel.class );
		final CollectionTypeModel collectionTypeModel = Mockito.mock( CollectionTypeModel.class );
		final TypeModel collectionElementType = Mockito.mock( TypeModel.class );
		final ItemModelContext itemModelContext = Mockito.mock( ItemModelContext.class );
		// The collection's element type reports the item type "CMSComponentType", so list elements
		// are treated as components.
		Mockito.when( itemModelContext.getItemType() ).thenReturn( "CMSComponentType" );
		Mockito.when( collectionElementType.getItemModelContext() ).thenReturn( itemModelContext );
		Mockito.when( collectionTypeModel.getElementType() ).thenReturn( collectionElementType );
		Mockito.when( collectionTypeModel.getCode() ).thenReturn( "localized:String" );
		Mockito.when( component.getPk() ).thenReturn( PK.fromLong( Long.parseLong( CMS_ITEM_PK ) ) );

		final AttributeDescriptorModel bannerAttributeDescriptor = Mockito.mock( AttributeDescriptorModel.class );
		Mockito.when( bannerAttributeDescriptor.getQualifier() ).thenReturn( "bannerList" );
		Mockito.when( bannerAttributeDescriptor.getAttributeType() ).thenReturn( collectionTypeModel );
		Mockito.when( bannerAttributeDescriptor.getLocalized() ).thenReturn( Boolean.TRUE );
		Mockito.when( bannerAttributeDescriptor.getWritable() ).thenReturn( Boolean.TRUE );

		Mockito.when( typeService.getComposedTypeForClass( component.getClass() ) ).thenReturn( bannerComposedType );
		Mockito.when( typeService.getAttributeDescriptorsForType( bannerComposedType ) ).thenReturn(
				Collections.set( bannerAttributeDescriptor ) );

		Mockito.when( modelService.getAttributeValue( component, "bannerList" ) )
				.thenReturn( Collections.list( component ) );

		// Starts at depth 0 with an empty accumulator. Returning at all, without a stack overflow,
		// is part of what is asserted.
		attributeUtils.searchForNestedComponents( component, componentsPKs, 0, propertyMappings );

		// The cyclic component's own PK is still recorded once it is reached through its list.
		Assert.assertTrue( componentsPKs.contains( CMS_ITEM_PK ) );
	}

	@Test
	public void shouldAddNestedCmsComponentsFromList()
	{
		final Set<String> componentsPKs = new HashSet<>();
		// Two levels: the component's bannerList leads to an element with PK 1, whose itemList
		// leads to an item with PK 2.
		final ItemModel component = Mockito.mock( ItemModel.class );

		final CMSComponentTypeModel bannerComposedType = Mockito.mock( CMSComponentTypeModel.class );
		final CollectionTypeModel collectionTypeModel = Mockito.mock( CollectionTypeModel.class );
		final TypeModel collectionElementType = Mockito.mock( TypeModel.class );
		final ItemModelContext itemModelContext = Mockito.mock( ItemModelContext.class );
		// The element type's item type marks the outer list as holding components, the same setup
		// as the recursion test.
		Mockito.when( itemModelContext.getItemType() ).thenReturn( "CMSComponentType" );
		Mockito.when( collectionElementType.getItemModelContext() ).thenReturn( itemModelContext );
		Mockito.when( collectionTypeModel.getElementType() ).thenReturn( collectionElementType );

		final AttributeDescriptorModel bannerAttributeDescriptor = Mockito.mock( AttributeDescriptorModel.class );
		Mockito.when( bannerAttributeDescriptor.getQualifier() ).thenReturn( "bannerList" );
		Mockito.when( bannerAttributeDescriptor.getAttributeType() ).thenReturn( collectionTypeModel );
		// The outer attribute is writable but not localized. The inner one built below is both.
		Mockito.when( bannerAttributeDescriptor.getLocalized() ).thenReturn( Boolean.FALSE );
		Mockito.when( bannerAttributeDescriptor.getWritable() ).thenReturn( Boolean.TRUE );

		Mockito.when( typeService.getComposedTypeForClass( component.getClass() ) ).thenReturn( bannerComposedType );
		Mockito.when( typeService.getAttributeDescriptorsForType( bannerComposedType ) ).thenReturn(
				Collections.set( bannerAttributeDescriptor ) );

		final CMSItemModel listElementComponent = Mockito.mock( CMSItemModel.class );
		Mockito.when( listElementComponent.getPk() ).thenReturn( PK.fromLong( Long.parseLong( CMS_ITEM_PK ) ) );

		final CMSComponentTypeModel composedType = Mockito.mock( CMSComponentTypeModel.class );
		final CollectionTypeModel innerCollectionTypeModel = Mockito.mock( CollectionTypeModel.class );
		// The inner collection type carries a localized code.
		Mockito.when( innerCollectionTypeModel.getCode() ).thenReturn( "localized:String" );

		// Both inner items are CMSItemModel mocks. Each class lookup maps to the same composed
		// type with the itemList descriptor.
		Mockito.when( typeService.getComposedTypeForClass( listElementComponent.getClass() ) ).thenReturn( composedType );
		AttributeDescriptorModel attributeDescriptor = getAttributeDescriptorModel( "itemList", innerCollectionTypeModel,
				true, true );
		Mockito.when( typeService.getAttributeDescriptorsForType( composedType ) ).thenReturn(
				Collections.set( attributeDescriptor ) );

		Mockito.when( modelService.getAttributeValue( component, "bannerList" ) )
				.thenReturn( Collections.list( listElementComponent ) );

		final CMSItemModel nestedComponent = Mockito.mock( CMSItemModel.class );
		Mockito.when( nestedComponent.getPk() ).thenReturn( PK.fromLong( Long.parseLong( NESTED_ITEM_PK ) ) );

		Mockito.when( typeService.getComposedTypeForClass( nestedComponent.getClass() ) ).thenReturn( composedType );
		// The second hop. The nested item's own itemList is unstubbed and yields null, which ends
		// the walk.
		Mockito.when( modelService.getAttributeValue( listElementComponent, "itemList" ) )
				.thenReturn( Collections.list( nestedComponent ) );

		// The starting component has no PK stubbed, so only the two reached items are asserted.
		attributeUtils.searchForNestedComponents( component, componentsPKs, 0, propertyMappings );

		Assert.assertTrue( componentsPKs.contains( CMS_ITEM_PK ) );
		// Both depths must be collected, so recursion continues past the first list.
		Assert.assertTrue( componentsPKs.contains( NESTED_ITEM_PK ) );
	}

	@Test
	public void shouldReturnNestedComponentsPKsBelongsToPage()
	{
		final AbstractPageModel pageModel = Mockito.mock( AbstractPageModel.class );
		final List<ContentSlotForPageModel> pageContentSlots = new ArrayList<>();
		final ContentSlotForPageModel pageContentSlot = Mockito.mock( ContentSlotForPageModel.class );
		final ContentSlotModel contentSlot = Mockito.mock( ContentSlotModel.class );
		// The component has no PK. Its single-valued content attribute holds the only item
		// expected in the result.
		final AbstractCMSComponentModel cmsComponent = Mockito.mock( AbstractCMSComponentModel.class );

		Mockito.when( contentSlot.getCmsComponents() ).thenReturn( Collections.list( cmsComponent ) );
		Mockito.when( pageContentSlot.getContentSlot() ).thenReturn( contentSlot );
		pageContentSlots.add( pageContentSlot );
		Mockito.when( cmsContentSlotDao.findAllContentSlotRelationsByPage( pageModel ) ).thenReturn( pageContentSlots );

		final TypeModel typeModel = Mockito.mock( TypeModel.class );
		// A plain type, not a collection, so the value is a single item and not a list.
		Mockito.when( typeModel.getCode() ).thenReturn( "localized:String" );

		final CMSComponentTypeModel composedType = Mockito.mock( CMSComponentTypeModel.class );
		Mockito.when( typeService.getComposedTypeForClass( cmsComponent.getClass() ) ).thenReturn( composedType );

		final AttributeDescriptorModel attributeDescriptor = Mockito.mock( AttributeDescriptorModel.class );
		Mockito.when( attributeDescriptor.getQualifier() ).thenReturn( "content" );
		Mockito.when( attributeDescriptor.getLocalized() ).thenReturn( Boolean.FALSE );
		Mockito.when( attributeDescriptor.getWritable() ).thenReturn( Boolean.TRUE );
		Mockito.when( attributeDescriptor.getAttributeType() ).thenReturn( typeModel );

		Mockito.when( typeService.getAttributeDescriptorsForType( composedType ) ).thenReturn(
				Collections.set( attributeDescriptor ) );

		final CMSItemModel nestedComponent = Mockito.mock( CMSItemModel.class );
		Mockito.when( nestedComponent.getPk() ).thenReturn( PK.fromLong( Long.parseLong( CMS_ITEM_PK ) ) );
		// Returns the nested item directly, checking that non-list attribute values are also
		// followed.
		Mockito.when( modelService.getAttributeValue( cmsComponent, "content" ) ).thenReturn( nestedComponent );

		prepareTypeService( nestedComponent );

		final Set<String> result = attributeUtils.getCMSComponentsPKsBelongsToPage( pageModel, propertyMappings );
		Assert.assertTrue( result.contains( CMS_ITEM_PK ) );
	}

	@Test
	public void shouldReturnComponentsPKsBelongsToPageTemplate()
	{
		final AbstractPageModel pageModel = Mockito.mock( AbstractPageModel.class );
		final PageTemplateModel pageTemplateModel = Mockito.mock( PageTemplateModel.class );
		// The page's master template supplies the slots. The page's own DAO lookup is unstubbed
		// and returns an empty list.
		Mockito.when( pageModel.getMasterTemplate() ).thenReturn( pageTemplateModel );

		final List<ContentSlotForTemplateModel> pageContentSlots = new ArrayList<>();
		final ContentSlotForTemplateModel pageContentSlot = Mockito.mock( ContentSlotForTemplateModel.class );
		final ContentSlotModel contentSlot = Mockito.mock( ContentSlotModel.class );
		final AbstractCMSComponentModel cmsComponent = Mockito.mock( AbstractCMSComponentModel.class );
		Mockito.when( cmsComponent.getPk() ).thenReturn( PK.fromLong( Long.parseLong( CMS_ITEM_PK ) ) );

		Mockito.when( contentSlot.getCmsComponents() ).thenReturn( Collections.list( cmsComponent ) );
		Mockito.when( pageContentSlot.getContentSlot() ).thenReturn( contentSlot );
		pageContentSlots.add( pageContentSlot );
		// The argument is the already-stubbed template, so this keys the DAO stub to the same
		// template mock.
		Mockito.when( cmsContentSlotDao.findAllContentSlotRelationsByPageTemplate( pageModel.getMasterTemplate() ) ).thenReturn(
				pageContentSlots );

		prepareTypeService( cmsComponent );

		final Set<String> result = attributeUtils.getCMSComponentsPKsBelongsToPage( pageModel, propertyMappings );
		Assert.assertTrue( result.contains( CMS_ITEM_PK ) );
	}

	@Test
	public void shouldReturnComponentsPKsBelongsToPageNavigationNodes()
	{
		// Only navigation nodes lead to the item here. The DAO returns empty slot lists for this
		// page.
		final ContentPageModel pageModel = Mockito.mock( ContentPageModel.class );

		final CMSNavigationNodeModel navigationNode = Mockito.mock( CMSNavigationNodeModel.class );
		Mockito.when( navigationNode.getPk() ).thenReturn( PK.fromLong( Long.parseLong( CMS_ITEM_PK ) ) );

		// A content page's navigation node with PK 1 is expected in the result directly.
		Mockito.when( pageModel.getNavigationNodes() ).thenReturn( Collections.list( navigationNode ) );
		prepareTypeService( navigationNode );

		final Set<String> result = attributeUtils.getCMSComponentsPKsBelongsToPage( pageModel, propertyMappings );
		Assert.assertTrue( result.contains( CMS_ITEM_PK ) );
	}

	@Test
	public void shouldReturnComponentsPKsBelongsToFooterNavigationNodes()
	{
		final AbstractPageModel pageModel = Mockito.mock( AbstractPageModel.class );
		final List<ContentSlotForPageModel> pageContentSlots = new ArrayList<>();
		final ContentSlotForPageModel pageContentSlot = Mockito.mock( ContentSlotForPageModel.class );
		final ContentSlotModel contentSlot = Mockito.mock( ContentSlotModel.class );
		// A footer component inside a slot exposes navigation nodes. The footer itself has no PK,
		// so "1" can only come from its node.
		final FooterComponentModel footerCmsComponent = Mockito.mock( FooterComponentModel.class );

		final CMSNavigationNodeModel navigationNode = Mockito.mock( CMSNavigationNodeModel.class );
		Mockito.when( navigationNode.getPk() ).thenReturn( PK.fromLong( Long.parseLong( CMS_ITEM_PK ) ) );

		Mockito.when( footerCmsComponent.getNavigationNodes() ).thenReturn( Collections.list( navigationNode ) );
		Mockito.when( contentSlot.getCmsComponents() ).thenReturn( Collections.list( footerCmsComponent ) );
		Mockito.when( pageContentSlot.getContentSlot() ).thenReturn( contentSlot );
		pageContentSlots.add( pageContentSlot );
		Mockito.when( cmsContentSlotDao.findAllContentSlotRelationsByPage( pageModel ) ).thenReturn( pageContentSlots );

		prepareTypeService( navigationNode );

		final Set<String> result = attributeUtils.getCMSComponentsPKsBelongsToPage( pageModel, propertyMappings );
		Assert.assertTrue( result.contains( CMS_ITEM_PK ) );
	}

	@Test
	public void shouldReturnComponentsPKsBelongsToLinksNavigationNodes()
	{
		final AbstractPageModel pageModel = Mockito.mock( AbstractPageModel.class );
		final List<ContentSlotForPageModel> pageContentSlots = new ArrayList<>();
		final ContentSlotForPageModel pageContentSlot = Mockito.mock( ContentSlotForPageModel.class );
		final ContentSlotModel contentSlot = Mockito.mock( ContentSlotModel.class );

		// Same route as the footer test, but with a link component's navigation nodes.
		final CMSLinkComponentModel linkCmsComponent = Mockito.mock( CMSLinkComponentModel.class );
		final CMSNavigationNodeModel navigationNode = Mockito.mock( CMSNavigationNodeModel.class );
		Mockito.when( navigationNode.getPk() ).thenReturn( PK.fromLong( Long.parseLong( CMS_ITEM_PK ) ) );

		Mockito.when( linkCmsComponent.getNavigationNodes() ).thenReturn( Collections.list( navigationNode ) );
		Mockito.when( contentSlot.getCmsComponents() ).thenReturn( Collections.list( linkCmsComponent ) );
		Mockito.when( pageContentSlot.getContentSlot() ).thenReturn( contentSlot );
		pageContentSlots.add( pageContentSlot );
		Mockito.when( cmsContentSlotDao.findAllContentSlotRelationsByPage( pageModel ) ).thenReturn( pageContentSlots );

		prepareTypeService( navigationNode );

		final Set<String> result = attributeUtils.getCMSComponentsPKsBelongsToPage( pageModel, propertyMappings );
		Assert.assertTrue( result.contains( CMS_ITEM_PK ) );
	}

	@Test
	public void shouldReturnComponentsPKsBelongsToPageNavigationNodesWithLink()
	{
		final ContentPageModel pageModel = Mockito.mock( ContentPageModel.class );

		final CMSNavigationNodeModel navigationNode = Mockito.mock( CMSNavigationNodeModel.class );
		// The node has no PK. Its link component, PK 1, must be reached through the node's links.
		Mockito.when( pageModel.getNavigationNodes() ).thenReturn( Collections.list( navigationNode ) );

		final CMSLinkComponentModel linkCmsComponent = Mockito.mock( CMSLinkComponentModel.class );
		Mockito.when( navigationNode.getLinks() ).thenReturn( Collections.list( linkCmsComponent ) );
		Mockito.when( linkCmsComponent.getPk() ).thenReturn( PK.fromLong( Long.parseLong( CMS_ITEM_PK ) ) );

		prepareTypeService( linkCmsComponent );

		final Set<String> result = attributeUtils.getCMSComponentsPKsBelongsToPage( pageModel, propertyMappings );
		Assert.assertTrue( result.contains( CMS_ITEM_PK ) );
	}

	@Test
	public void shouldReturnTrueOnLocalizedAndWritableAttribute()
	{
		// Any non-null type code, together with localized and writable true, is expected to give
		// true when no mapping excludes the qualifier.
		Mockito.when( mockTypeModel.getCode() ).thenReturn( "attrType" );
		boolean result = attributeUtils.isAttributeLocalizable(
				getAttributeDescriptorModel( "localizedWritableAttr", mockTypeModel, true, true ),
				propertyMappings );

		Assert.assertTrue( result );
	}

	@Test
	public void shouldReturnFalseOnEmptyAttributeType()
	{
		boolean result = attributeUtils.isAttributeLocalizable(
				getAttributeDescriptorModel( "localizedAttr", null, true, true ), propertyMappings );

		Assert.assertFalse( result );
	}

	@Test
	public void shouldReturnFalseOnNonLocalizedAttribute()
	{
		Mockito.when( mockTypeModel.getCode() ).thenReturn( "attrType" );
		boolean result = attributeUtils
				.isAttributeLocalizable( getAttributeDescriptorModel( "nonLocalizedAttr", mockTypeModel, false, true ),
						propertyMappings );

		Assert.assertFalse( result );
	}

	@Test
	public void shouldReturnFalseOnNonWritableAttribute()
	{
		Mockito.when( mockTypeModel.getCode() ).thenReturn( "attrType" );
		boolean result = attributeUtils
				.isAttributeLocalizable( getAttributeDescriptorModel( "nonWritableAttr", mockTypeModel, true, false ),
						propertyMappings );

		Assert.assertFalse( result );
	}

	@Test
	public void shouldReturnFalseOnAttributeExcludedByQualifier()
	{
		Mockito.when( mockTypeModel.getCode() ).thenReturn( "attrType" );

		// The qualifier is mapped to DONOTTRANSLATE in the property mappings passed in.
		propertyMappings.put( "ExcludedLocalizedAttribute", PropertyParser.DONOTTRANSLATE );
		boolean result = attributeUtils.isAttributeLocalizable(
				getAttributeDescriptorModel( "ExcludedLocalizedAttribute", mockTypeModel, false, true ), propertyMappings );

		Assert.assertFalse( result );
	}

	@Test
	public void shouldReturnFalseOnAttributeExcludedByQualifierWithDifferentCase()
	{
		Mockito.when( mockTypeModel.getCode() ).thenReturn( "attrType" );

		// The mapping key is all lowercase while the descriptor's qualifier is mixed case.
		propertyMappings.put( "camelcaseattribute", PropertyParser.DONOTTRANSLATE );

		boolean result = attributeUtils
				.isAttributeLocalizable( getAttributeDescriptorModel( "CamelCaseAttribute", mockTypeModel, false, true ),
						propertyMappings );

		Assert.assertFalse( result );
	}

	/**
	 * Maps the item's runtime class to a new composed type with one localized, writable descriptor
	 * that has an empty qualifier. ModelService has no value stubbed for it, so the nested search
	 * stops at this item. It also re-stubs the shared type mock's code.
	 */
	private void prepareTypeService( final ItemModel cmsComponent )
	{
		final ComposedTypeModel composedType = Mockito.mock( ComposedTypeModel.class );
		Mockito.when( typeService.getComposedTypeForClass( cmsComponent.getClass() ) ).thenReturn( composedType );
		Mockito.when( mockTypeModel.getCode() ).thenReturn( "localized:String" );

		final AttributeDescriptorModel attributeDescriptor = getAttributeDescriptorModel( "", mockTypeModel, true, true );
		Mockito.when( typeService.getAttributeDescriptorsForType( composedType ) ).thenReturn(
				Collections.set( attributeDescriptor ) );
	}

	/**
	 * Builds a descriptor mock from the four given values. The type parameter shadows the field of
	 * the same name, so a caller can pass null or another mock. The Boolean parameters are boxed
	 * and handed to the stubs as they are.
	 */
	private AttributeDescriptorModel getAttributeDescriptorModel( final String qualifier, final TypeModel mockTypeModel,
			final Boolean localized, final Boolean writable )
	{
		final AttributeDescriptorModel attributeDescriptor = Mockito.mock( AttributeDescriptorModel.class );
		Mockito.when( attributeDescriptor.getQualifier() ).thenReturn( qualifier );
		Mockito.when( attributeDescriptor.getLocalized() ).thenReturn( localized );
		Mockito.when( attributeDescriptor.getWritable() ).thenReturn( writable );
		Mockito.when( attributeDescriptor.getAttributeType() ).thenReturn( mockTypeModel );
		return attributeDescriptor;
	}
}
