/*
 * Unit tests for LocalizableItemDataConverter, with Mockito mocks injected into the tested
 * instance. setUp gives the item's composed type a single attribute descriptor. The
 * attributeDescriptorModel helper stubs modelService and attributeConverter so each descriptor
 * yields a converted value, and marks it localizable. Most tests add a second descriptor that is
 * not localizable, converts to null, or throws on read, and expect only the first to survive. The
 * last two remove all descriptors or mark every value empty and expect ConvertException.
 */
package com.dalverix.core.converters.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeNotNull;
import static org.junit.Assume.assumeTrue;
import static org.mockito.Matchers.any;
import static org.mockito.Matchers.anyObject;
import static org.mockito.Matchers.anyString;
import static org.mockito.Matchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.google.common.collect.Sets;
import com.dalverix.core.converters.attributes.AttributeConverter;
import com.dalverix.core.converters.exceptions.ConvertException;
import com.dalverix.core.dto.DataType;
import com.dalverix.core.enums.PropertyParser;
import com.dalverix.core.log.LogService;
import com.dalverix.core.utils.AttributeUtils;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.core.PK;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.type.AttributeDescriptorModel;
import de.hybris.platform.core.model.type.ComposedTypeModel;
import de.hybris.platform.jalo.c2l.LocalizableItem;
import de.hybris.platform.servicelayer.exceptions.AttributeNotSupportedException;
import de.hybris.platform.servicelayer.model.ModelService;
import de.hybris.platform.servicelayer.type.TypeService;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.InjectMocks;
import org.mockito.Mock;
import org.mockito.runners.MockitoJUnitRunner;

/**
 * Tests for {@link LocalizableItemDataConverter}
 */
@UnitTest
@RunWith(MockitoJUnitRunner.class)
public class LocalizableItemDataConverterTest {
    @Mock
    private TypeService typeService;
    @Mock
    private AttributeUtils attributeUtils;
    @Mock
    private ModelService modelService;
    @Mock
    private AttributeConverter attributeConverter;
    @Mock
    private LogService logService;
    @Mock
    private ItemModel item;
    @Mock
    private ComposedTypeModel typeModel;

    /**
     * Rebuilt in setUp for each test, so its random qualifier differs between tests.
     */
    private AttributeDescriptorModel attributeDescriptor;
    /**
     * The isAttributeLocalizable stubs match this exact map instance, so the same map must be
     * passed to convert.
     */
    private Map<String, PropertyParser> propertyMappings = new HashMap<>();

    @InjectMocks
    private final LocalizableItemDataConverter testedInstance = new LocalizableItemDataConverter();

    @Before
    public void setUp(){
        attributeDescriptor = attributeDescriptorModel();

        // BIG_PK gives a fixed PK whose long string the conversion test compares with the DTO's
        // pk.
        when( item.getPk() ).thenReturn( PK.BIG_PK );
        // Keyed on the mock's runtime class, item.getClass(), not on ItemModel.class.
        when( typeService.getComposedTypeForClass( item.getClass() ) ).thenReturn( typeModel );
        // Default of one descriptor. Tests that replace it with a set of two still expect exactly
        // one attribute to be kept.
        when( typeService.getAttributeDescriptorsForType( typeModel ) ).thenReturn( Collections.singleton( attributeDescriptor ) );
    }

    @Test
    public void shoudlBeApplicableForLocalizableItems(){
        // Returning LocalizableItem.class as the composed type's jalo class is what makes the item
        // applicable here; Object.class below makes it not applicable.
        when( typeModel.getJaloclass() ).thenReturn( LocalizableItem.class );

        final boolean applicable = testedInstance.isApplicableFor( item );
        
        assertTrue( applicable );
    }
    
    @Test
    public void shoudlBeNotApplicableForOtherItems(){
        when( typeModel.getJaloclass() ).thenReturn( Object.class );
        
        final boolean applicable = testedInstance.isApplicableFor( item );

        assertFalse( applicable );
    }
    
    @Test
    public void shoudlConvertItemToDto() throws ConvertException {

        final DataType dto = testedInstance.convert( item, Locale.FRENCH, propertyMappings );

        assertNotNull( dto );
        // One item DTO per converted item, carrying the item's PK string.
        assertEquals( 1, dto.getItems().size() );
        assertEquals( item.getPk().getLongValueAsString(), dto.getItems().get( 0 ).getPk() );
    }

    @Test
    public void shoudlAddAttributeDtos() throws ConvertException {
        final Object attributeDto = new Object();
    
        // Any qualifier and value now convert to the same object, so the first attribute must
        // equal attributeDto.
        when( attributeConverter.convert( anyString(), anyObject() ) ).thenReturn( attributeDto );
        
        final DataType dto = testedInstance.convert( item, Locale.FRENCH, propertyMappings );
        
        // Assumptions skip the test instead of failing it, so only the attribute checks below can
        // fail it.
        assumeNotNull( dto );
        assumeTrue( dto.getItems().size() > 0 );
        
        assertTrue( dto.getItems().get( 0 ).getAttributeOrMapAttribute().size() > 0 );
        assertEquals( attributeDto, dto.getItems().get( 0 ).getAttributeOrMapAttribute().get( 0 ) );
    }
    
    @Test
    public void shoudlSkipNotLocalizableAttributes() throws ConvertException {
        final AttributeDescriptorModel notLocalizableAttribute = attributeDescriptorModel();

        // Overrides the helper's true stub for this descriptor only; the map instance must match.
        when( attributeUtils.isAttributeLocalizable( notLocalizableAttribute, propertyMappings ) ).thenReturn( false );
        // HashSet order is not fixed, so the assertion counts attributes instead of checking
        // positions.
        when( typeService.getAttributeDescriptorsForType( typeModel ) ).thenReturn( Sets.newHashSet( attributeDescriptor, notLocalizableAttribute ) );
        
        final DataType dto = testedInstance.convert( item, Locale.FRENCH, propertyMappings );

        assumeNotNull( dto );
        assumeTrue( dto.getItems().size() > 0 );

        assertEquals( 1, dto.getItems().get( 0 ).getAttributeOrMapAttribute().size() );
    }
    
    @Test
    public void shoudlSkipAttributesWithNullValues() throws ConvertException {
        final AttributeDescriptorModel attributeWithNullvalue = attributeDescriptorModel();

        // Overrides the helper's exact-argument stub, so this qualifier converts to null and is
        // expected to be left out.
        when( attributeConverter.convert( eq( attributeWithNullvalue.getQualifier() ), anyObject() ) ).thenReturn( null );
        when( typeService.getAttributeDescriptorsForType( typeModel ) ).thenReturn( Sets.newHashSet( attributeDescriptor, attributeWithNullvalue ) );

        final DataType dto = testedInstance.convert( item, Locale.FRENCH, propertyMappings );

        assumeNotNull( dto );
        assumeTrue( dto.getItems().size() > 0 );

        assertEquals( 1, dto.getItems().get( 0 ).getAttributeOrMapAttribute().size() );
    }
    
    @Test
    public void shoudlSkipAttributeInCaseOfError() throws ConvertException {
        final AttributeDescriptorModel attributeWithError = attributeDescriptorModel();

        // Only this qualifier's read throws; the expected outcome is that conversion goes on
        // without it.
        when( modelService.getAttributeValue( item, attributeWithError.getQualifier(), Locale.FRENCH ) ).thenThrow( new AttributeNotSupportedException( "", "" ) );
        when( typeService.getAttributeDescriptorsForType( typeModel ) ).thenReturn( Sets.newHashSet( attributeDescriptor, attributeWithError ) );

        final DataType dto = testedInstance.convert( item, Locale.FRENCH, propertyMappings );

        assumeNotNull( dto );
        assumeTrue( dto.getItems().size() > 0 );

        assertEquals( 1, dto.getItems().get( 0 ).getAttributeOrMapAttribute().size() );
    }
    
    @Test( expected = ConvertException.class )
    public void shoudlThrowExceptionIfDtoContainsNoAttributes() throws ConvertException {
        // With no descriptors no attribute is produced, so convert is expected to throw.
        when( typeService.getAttributeDescriptorsForType( typeModel ) ).thenReturn( Collections.emptySet() );

        testedInstance.convert( item, Locale.FRENCH, propertyMappings );
    }
    
    @Test( expected = ConvertException.class )
    public void shoudlThrowExceptionIfAllAttributesAreEmpty() throws ConvertException {
        // Attributes exist but all count as empty, which must still throw.
        when( attributeUtils.isAttributeEmpty( anyObject() ) ).thenReturn( true );
        
        testedInstance.convert( item, Locale.FRENCH, propertyMappings );
    }

    private AttributeDescriptorModel attributeDescriptorModel() {
        // A random qualifier keeps the stubs of different descriptors from matching each other.
        final String qualifier = UUID.randomUUID().toString();
        final Object attributeValue = new Object();

        // Matches any item and locale, so the value is returned whatever locale the converter
        // reads with.
        when( modelService.getAttributeValue( any( ItemModel.class ), eq( qualifier ), any( Locale.class ) ) ).thenReturn( attributeValue );
        // Exact arguments: a converted object comes back only for this qualifier with this value.
        when( attributeConverter.convert( qualifier, attributeValue ) ).thenReturn( new Object() );

        final AttributeDescriptorModel attributeDescriptorModel = mock( AttributeDescriptorModel.class );
        when( attributeDescriptorModel.getQualifier() ).thenReturn( qualifier );

        // Localizable by default; tests that need otherwise override this stub.
        when( attributeUtils.isAttributeLocalizable( attributeDescriptorModel, propertyMappings ) ).thenReturn( true );
        
        return attributeDescriptorModel;
    }
    
}
