/*
 * Round-trip tests for the XML marshaller and unmarshaller. Each test builds a DataType tree
 * through the ObjectFactory, marshals it to XML, parses that text back, and asserts the rebuilt
 * tree equals the original. A product and a page are covered, with text values containing angle
 * brackets so markup has to survive the trip. assertEquals compares through DataType's equals, so
 * the test depends on that comparison.
 */
package com.dalverix.core.marshallers;

import com.dalverix.core.dto.AttributeType;
import com.dalverix.core.dto.DataType;
import com.dalverix.core.dto.EntityType;
import com.dalverix.core.dto.ItemDTO;
import com.dalverix.core.dto.MapAttributeType;
import com.dalverix.core.dto.ObjectFactory;
import com.dalverix.core.dto.PageType;
import com.dalverix.core.dto.ProductType;
import com.dalverix.core.marshallers.exceptions.MarshallingException;
import com.dalverix.core.marshallers.exceptions.UnmarshallingException;
import com.dalverix.core.marshallers.impl.DataXMLMarshaller;
import com.dalverix.core.marshallers.impl.DataXMLUnmarshaller;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.core.PK;

import java.util.List;

import org.junit.Assert;
import org.junit.Test;

@UnitTest
public class DataXMLMarshallerTest {

	/**
	 * Distinct PKs 1, 2 and 3 keep the cms item, page and product identifiable after the round
	 * trip.
	 */
	private static final String MAP_ATRIBUTE_NAME = "map_atribute_name";
	private static final PK TEST_CMS_ITEM_PK = PK.fromLong(1L);
	private static final PK TEST_PAGE_PK = PK.fromLong(2L);
	private static final PK TEST_PRODUCT_PK = PK.fromLong(3L);

	/**
	 * Both converters are created directly, without any container, so the tests exercise them
	 * standalone.
	 */
	private DataMarshaller dataXMLMarshaller = new DataXMLMarshaller();
    private DataUnmarshaller dataXMLUnmarshaller = new DataXMLUnmarshaller();

    /**
     * Left unset until a prepare method runs; each test must call its own prepare method before
     * marshalling.
     */
    private DataType productData;
    private DataType pageData;
    private final ObjectFactory objectFactory = new ObjectFactory();

    @Test
    public void shouldMarshalProductToXml() throws MarshallingException {
        prepareProductData();
        String xmlDoc = dataXMLMarshaller.marshal(productData);
        try {
            DataType productDataUnmarshalled = dataXMLUnmarshaller.unmarshal(xmlDoc);
            Assert.assertEquals(productDataUnmarshalled, productData);
        } catch (UnmarshallingException e) {
            Assert.fail();
        }
    }

    @Test
    public void shouldMarshalPageToXml() throws MarshallingException {
        preparePageData();
        String xmlDoc = dataXMLMarshaller.marshal(pageData);
        try {
            DataType pageDataUnmarshalled = dataXMLUnmarshaller.unmarshal(xmlDoc);
            Assert.assertEquals(pageDataUnmarshalled, pageData);
        } catch (UnmarshallingException e) {
            Assert.fail();
        }
    }

    private void prepareProductData() {
        productData = objectFactory.createDataType();
        ProductType product = objectFactory.createProductType();
        productData.setProduct(product);
        // The PK is stored as its numeric value in string form, for example "3" for
        // TEST_PRODUCT_PK.
        product.setPk(TEST_PRODUCT_PK.getLongValueAsString());
        
        // Items are added to this list and never set back, so the test relies on the getter
        // returning the product's own list.
        List<Object> attributes = product.getAttributeOrMapAttribute();
        AttributeType stringAttribute = objectFactory.createAttributeType();
        stringAttribute.setName("name");
        // The literal angle brackets check that markup inside values is escaped on marshal and
        // restored on unmarshal.
        stringAttribute.setValue("string value with <html> code");
        attributes.add(stringAttribute);
        MapAttributeType mapAttribute = objectFactory.createMapAttributeType();
        mapAttribute.setName("articleStatus");
        List<EntityType> entities = mapAttribute.getEntity();
        EntityType entity = objectFactory.createEntityType();
        entity.setKey("key");
        entity.setValue("value with <html> code");
        entities.add(entity);
        // The list now mixes a plain attribute and a map attribute, covering both element kinds
        // under one product.
        attributes.add(mapAttribute);        
    }
    
    private void preparePageData() {
    	pageData = objectFactory.createDataType();
    	PageType page = objectFactory.createPageType();
    	pageData.setPage(page);
        page.setPk(TEST_PAGE_PK.getLongValueAsString());

        // The page list can also hold cms items, which the product's list does not offer.
        List<Object> attributes = page.getAttributeOrMapAttributeOrCmsItem();
        AttributeType stringAttribute = objectFactory.createAttributeType();
        stringAttribute.setName("title");
        stringAttribute.setValue("string value with <html> code");
        attributes.add(stringAttribute);
        MapAttributeType mapAttribute = objectFactory.createMapAttributeType();
        mapAttribute.setName(MAP_ATRIBUTE_NAME);
        List<EntityType> entities = mapAttribute.getEntity();
        EntityType entity = objectFactory.createEntityType();
        entity.setKey("key");
        entity.setValue("value with <html> code");
        entities.add(entity);
        attributes.add(mapAttribute);
        
        // The nested cms item reuses the very same attribute instances already in the page list,
        // so one object appears twice in the tree.
        ItemDTO cmsItemAttribute = objectFactory.createItemDTO();
        cmsItemAttribute.setPk(TEST_CMS_ITEM_PK.getLongValueAsString());
        cmsItemAttribute.getAttributeOrMapAttribute().add(stringAttribute);
        cmsItemAttribute.getAttributeOrMapAttribute().add(mapAttribute);    
        // Adding the item last places it after the page's own attributes.
        attributes.add(cmsItemAttribute);
    }
}
