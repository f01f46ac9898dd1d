/*
 * Tests that the XML unmarshaller accepts valid product and page documents and rejects invalid
 * ones with UnmarshallingException. Each document is read from a classpath resource into a string.
 * The valid cases only check that no exception is thrown, not the content produced.
 */
package com.dalverix.core.marshallers;

import com.dalverix.core.log.LogService;
import com.dalverix.core.marshallers.exceptions.UnmarshallingException;
import com.dalverix.core.marshallers.impl.DataXMLUnmarshaller;

import de.hybris.bootstrap.annotations.UnitTest;

import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.InjectMocks;
import org.mockito.Mock;
import org.mockito.runners.MockitoJUnitRunner;

@RunWith(MockitoJUnitRunner.class)
@UnitTest
public class DataXMLUnmarshallerTest {

    /**
     * The leading slash makes getResource resolve these paths from the classpath root, not from
     * this test class's package.
     */
    private static final String PRODUCT_VALID_XML = "/solvadex/tests/xml/product-valid-xml-for-translation.xml";
    private static final String PRODUCT_INVALID_XML = "/solvadex/tests/xml/product-invalid-xml-for-translation.xml";
    private static final String PAGE_VALID_XML = "/solvadex/tests/xml/page-valid-xml-for-translation.xml";
    private static final String PAGE_INVALID_XML = "/solvadex/tests/xml/page-invalid-xml-for-translation.xml";

    /**
     * Mockito keeps this existing instance and injects the LogService mock into it by type before
     * each test.
     */
    @InjectMocks
    private DataUnmarshaller dataXMLUnmarshaller = new DataXMLUnmarshaller();

    @Mock
    private LogService logService;

    @Test
    public void shouldUnmarshalProductFromValidXml() throws IOException, URISyntaxException {
        String xmlDoc = prepareProductValidXml();
        try {
            dataXMLUnmarshaller.unmarshal(xmlDoc);
        } catch (UnmarshallingException e) {
            Assert.fail();
        }
    }

    @Test
    public void shouldUnmarshalPageFromValidXml() throws IOException, URISyntaxException {
        String xmlDoc = preparePageValidXml();
        try {
            dataXMLUnmarshaller.unmarshal(xmlDoc);
        } catch (UnmarshallingException e) {
            Assert.fail();
        }
    }

    /**
     * Passes only if unmarshal throws UnmarshallingException; an IOException from reading the file
     * fails the test instead.
     */
    @Test(expected = UnmarshallingException.class)
    public void shouldNotUnmarshalProductFromInvalidXml() throws UnmarshallingException, IOException, URISyntaxException {
    	String xmlDoc = prepareProductInvalidXml();
    	dataXMLUnmarshaller.unmarshal(xmlDoc);
    }

    @Test(expected = UnmarshallingException.class)
    public void shouldNotUnmarshalPageFromInvalidXml() throws UnmarshallingException, IOException, URISyntaxException {
    	String xmlDoc = preparePageInvalidXml();
    	dataXMLUnmarshaller.unmarshal(xmlDoc);
    }
    
    private String prepareProductValidXml() throws IOException, URISyntaxException {
    	// getResource returns null for a missing file, which ends in a NullPointerException; the
    	// bytes are decoded with the platform default charset.
    	return new String(Files.readAllBytes(Paths.get(getClass().getResource(PRODUCT_VALID_XML).toURI())));
    }

    private String prepareProductInvalidXml() throws IOException, URISyntaxException {
    	// Same reading steps as the valid product file, applied to the invalid sample.
    	return new String(Files.readAllBytes(Paths.get(getClass().getResource(PRODUCT_INVALID_XML).toURI())));
    }

    private String preparePageValidXml() throws IOException, URISyntaxException {
    	// Reads the valid page sample the same way as the product files.
    	return new String(Files.readAllBytes(Paths.get(getClass().getResource(PAGE_VALID_XML).toURI())));
    }

    private String preparePageInvalidXml() throws IOException, URISyntaxException {
    	// Reads the invalid page sample, which the unmarshaller is expected to reject.
    	return new String(Files.readAllBytes(Paths.get(getClass().getResource(PAGE_INVALID_XML).toURI())));
    }

}
