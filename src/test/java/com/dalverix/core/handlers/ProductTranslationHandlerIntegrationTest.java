/*
 * Drives the translation handler bean against a mocked model service and type service, feeding it
 * a product parsed from an XML fixture in German. setUp resets the shared mock, builds a mocked
 * product and stubs six localized, writable attribute descriptors whose current values are empty.
 * Every setAttributeValue call is captured into savedAttributes, which the tests then inspect. One
 * test expects each attribute to receive a German value and the product to be saved; the other
 * makes the product lookup fail and expects HandleException. JUnit skips the whole class because
 * of @Ignore.
 */
package com.dalverix.core.handlers;

import com.dalverix.core.dto.DataType;
import com.dalverix.core.enums.PropertyParser;
import com.dalverix.core.handlers.exceptions.HandleException;
import com.dalverix.core.marshallers.DataUnmarshaller;
import com.dalverix.core.marshallers.impl.DataXMLUnmarshaller;

import de.hybris.bootstrap.annotations.IntegrationTest;
import de.hybris.platform.catalog.model.KeywordModel;
import de.hybris.platform.core.PK;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.product.ProductModel;
import de.hybris.platform.core.model.type.AttributeDescriptorModel;
import de.hybris.platform.core.model.type.ComposedTypeModel;
import de.hybris.platform.servicelayer.exceptions.ModelLoadingException;
import de.hybris.platform.servicelayer.model.ModelService;
import de.hybris.platform.servicelayer.type.TypeService;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Ignore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.Matchers;
import org.mockito.Mockito;
import org.mockito.invocation.InvocationOnMock;
import org.mockito.stubbing.Answer;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@Ignore
@IntegrationTest
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(locations = {
        "classpath:solvadex/tests/test-spring-context.xml"
})
public class ProductTranslationHandlerIntegrationTest {

    private static final String PRODUCT_NOT_FOUND = "Product not found";

    private static final long VALID_PRODUCT_PK = 12345;

    private static final long VALID_KEYWORD_PK = 123;

    private static final String PRODUCT_VALID_XML = "/solvadex/tests/xml/product-valid-xml-for-translation.xml";

    @Resource
    private TranslationHandler<DataType> defaultTranslationHandler;
    
    // Must be a Mockito mock in the test context, since setUp resets it and the tests stub and
    // verify it.
    @Resource
    private ModelService modelService;
    
    @Resource
    private TypeService typeService;
    
    private DataUnmarshaller dataXMLUnmarshaller = new DataXMLUnmarshaller();
    
    private DataType data;
    
    private final Locale locale = Locale.GERMAN;
    
    // Maps each qualifier to the locale map last passed to setAttributeValue; a later write to the
    // same qualifier replaces the earlier entry.
    private Map<String, Map<Locale, Object>> savedAttributes;
    
    private ProductModel productModel;
    
    /* In test are not mapped */
    private Map<String, PropertyParser> propertyMappings = new HashMap<String, PropertyParser>();

    @Before
    public void setUp() {
        // The mock is a shared Spring bean, so stubs and recorded calls from an earlier test would
        // otherwise carry over into this one and upset verify(save).
        Mockito.reset(modelService);
        savedAttributes = new HashMap<String, Map<Locale,Object>>();
        productModel = Mockito.mock(ProductModel.class);
        Mockito.when(productModel.getItemtype()).thenReturn("Product");
        // Must run after productModel is created, because descriptors and attribute values are
        // stubbed for that exact instance and its class.
        prepareServices();
    }
    
    @Test
    public void shouldHandleValidProduct() throws Exception {
        Mockito.when(modelService.get(PK.fromLong(VALID_PRODUCT_PK))).thenReturn(productModel);
        prepareValidProductData();
        defaultTranslationHandler.handle(data, locale, propertyMappings);
        // A qualifier that was never written has no entry, so get(...) returns null and the
        // chained get fails with NullPointerException rather than an assertion error.
        Assert.assertNotNull(savedAttributes.get("name").get(locale));
        Assert.assertNotNull(savedAttributes.get("description").get(locale));
        Assert.assertNotNull(savedAttributes.get("manufacturerTypeDescription").get(locale));
        Assert.assertNotNull(savedAttributes.get("remarks").get(locale));
        Assert.assertNotNull(savedAttributes.get("segment").get(locale));
        Assert.assertNotNull(savedAttributes.get("keywords").get(locale));
        
        // verify with no count checks that save was called exactly once on the product.
        Mockito.verify(modelService).save(productModel);
    }
    
    @Test(expected = HandleException.class)
    public void shouldThrowHandleExceptionIfProductNotFound() throws Exception {
        // The handler must turn this lookup failure into the HandleException the test expects.
        Mockito.when(modelService.get(PK.fromLong(VALID_PRODUCT_PK))).thenThrow(new ModelLoadingException(PRODUCT_NOT_FOUND));
        prepareValidProductData();
        defaultTranslationHandler.handle(data, locale, propertyMappings);
    }
    
    private void prepareServices() {
        Mockito.doAnswer(new Answer<Void>() {
            @Override
            public Void answer(InvocationOnMock invocation) throws Exception {
                Object[] args = invocation.getArguments();
                // args[1] is the attribute qualifier and args[2] the locale-to-value map built by
                // the attribute handlers.
                savedAttributes.put((String) args[1], (Map<Locale, Object>) args[2]);
                return null;
            }}).when(modelService).setAttributeValue(Matchers.any(), Matchers.any(String.class), Matchers.any(Map.class));
        
        // PK 123 resolves to a fresh KeywordModel so keyword entries can be loaded; any other PK
        // gets Mockito's default null.
        Mockito.when(modelService.get(PK.fromLong(VALID_KEYWORD_PK))).thenReturn(new KeywordModel());
        // All six qualifiers start with an empty string, which becomes the stubbed current value
        // in German.
        Map<String, String> attributes = new HashMap<String, String>();
        attributes.put("name", "");
        attributes.put("description", "");
        attributes.put("manufacturerTypeDescription", "");
        attributes.put("remarks", "");
        attributes.put("segment", "");
        attributes.put("keywords", "");
        prepareAttributeDescriptors(productModel, attributes);
    }
    
    private void prepareAttributeDescriptors(ItemModel model, Map<String, String> attributes) {
        ComposedTypeModel typeModel = Mockito.mock(ComposedTypeModel.class);
        
        // Stubbed with the mock's runtime class, a Mockito subclass of ProductModel, so only
        // lookups using that exact class get typeModel.
        Mockito.when(typeService.getComposedTypeForClass(model.getClass())).thenReturn(typeModel);
        
        Set<AttributeDescriptorModel> attributesDescriptors = new HashSet<AttributeDescriptorModel>();
        
        AttributeDescriptorModel attributeDescriptor = Mockito.mock(AttributeDescriptorModel.class);
        for (String qualifier : attributes.keySet()) {
            attributeDescriptor = Mockito.mock(AttributeDescriptorModel.class);
            Mockito.when(attributeDescriptor.getQualifier()).thenReturn(qualifier);        
            Mockito.when(attributeDescriptor.getLocalized()).thenReturn(Boolean.TRUE);
            Mockito.when(attributeDescriptor.getWritable()).thenReturn(Boolean.TRUE);
            attributesDescriptors.add(attributeDescriptor);
            
            // Stubbed for the test locale only; the same qualifier in any other locale returns
            // Mockito's default null.
            Mockito.when(modelService.getAttributeValue(model, attributeDescriptor.getQualifier(), locale)).thenReturn(attributes.get(qualifier));
        }
        Mockito.when(typeService.getAttributeDescriptorsForType(typeModel)).thenReturn(attributesDescriptors);
    }
    
    private void prepareValidProductData() throws Exception {
        // Reads the fixture from the classpath and decodes it with the platform default charset
        // before unmarshalling; if the resource is missing, getResource returns null and this
        // fails with NullPointerException.
        data = dataXMLUnmarshaller.unmarshal(new String(Files.readAllBytes(Paths.get(getClass().getResource(PRODUCT_VALID_XML).toURI()))));
    }
    
}
