/*
 * Loads two XML fixtures from the test classpath, unmarshals each into a DataType and asserts that
 * its toString is non-null. A plain String is then sent through ToStringUtils.dtoToString to
 * exercise the reflection fallback branch.
 */
package com.dalverix.core.utils;

import com.dalverix.core.dto.DataType;
import com.dalverix.core.marshallers.DataUnmarshaller;
import com.dalverix.core.marshallers.exceptions.UnmarshallingException;
import com.dalverix.core.marshallers.impl.DataXMLUnmarshaller;

import de.hybris.bootstrap.annotations.UnitTest;

import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Assert;
import org.junit.Test;

@UnitTest
public class ToStringUtilsTest {

  /**
   * Classpath resource paths. If one is missing, getResource returns null and the toURI call
   * throws before unmarshalling.
   */
  private static final String PAGE_VALID_XML = "/solvadex/tests/xml/page-valid-xml-for-translation.xml";
  private static final String PRODUCT_VALID_XML = "/solvadex/tests/xml/product-valid-xml-for-translation.xml";

  private DataUnmarshaller dataXMLUnmarshaller = new DataXMLUnmarshaller();

  /**
   * The file bytes are decoded with the platform default charset before they are handed to the
   * unmarshaller.
   */
  @Test
  public void shouldConvertPageToString() throws UnmarshallingException, IOException, URISyntaxException {
    // Given
    final DataType data = dataXMLUnmarshaller.unmarshal(new String(Files.readAllBytes(Paths.get(getClass().getResource(PAGE_VALID_XML).toURI()))));

    // Then
    Assert.assertNotNull(data.toString());
  }

  @Test
  public void shouldConvertProductToString() throws UnmarshallingException, IOException, URISyntaxException {
    // Given
    final DataType data = dataXMLUnmarshaller
        .unmarshal(new String(Files.readAllBytes(Paths.get(getClass().getResource(PRODUCT_VALID_XML).toURI()))));

    // Then
    Assert.assertNotNull(data.toString());
  }

  @Test
  public void shouldConvertNonDataType() {
    // Then
    Assert.assertNotNull(ToStringUtils.dtoToString("string"));
  }

}
