/*
 * Tests the list converter with mocked collaborators. The element converter is stubbed to render
 * the single product as Product, and the test verifies that the list pattern key receives exactly
 * that text as its only argument.
 */
package com.dalverix.core.utils.log.impl;

import com.dalverix.core.log.LogService;
import com.dalverix.core.utils.log.ModelToStringConverter;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.product.ProductModel;
import de.hybris.platform.core.model.user.UserModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.InjectMocks;
import org.mockito.Matchers;
import org.mockito.Mock;
import org.mockito.Mockito;
import org.mockito.runners.MockitoJUnitRunner;

@UnitTest
@RunWith(MockitoJUnitRunner.class)
public class ArrayListToStringConverterTest {

  private static final String PRODUCT_TYPE = "Product";
  private static final String LIST_PATTERN = "util.list_pattern";

  /**
   * InjectMocks places both mocks into the converter, including the logService field it inherits,
   * so no Spring context is needed.
   */
  @InjectMocks
  private ArrayListToStringConverter arrayListConverter = new ArrayListToStringConverter();

  @Mock
  private ModelToStringConverter modelToStringConverter;
  @Mock
  private LogService logService;

  private List<ItemModel> list = new ArrayList<ItemModel>();
  private ProductModel product = new ProductModel();

  @Before
  public void setUp() {
    list.add(product);

    Mockito.when(modelToStringConverter.toString(product)).thenReturn(PRODUCT_TYPE);
    // The stub matches a pattern plus one argument. Unmatched calls on a Mockito mock would return
    // null anyway, so this mainly makes the result non-null.
    Mockito.when(logService.getMessage(Matchers.any(String.class), Matchers.any(Object.class))).thenReturn(new String());
  }

  @Test
  public void shouldBeApplicableForArrayListModels() {
    Assert.assertTrue(arrayListConverter.isApplicableFor(new ArrayList<Object>()));
  }

  @Test
  public void shouldNotBeApplicableForNotArrayListModels() {
    // UserModel is not an ArrayList, so isApplicableFor returns false.
    Assert.assertFalse(arrayListConverter.isApplicableFor(new UserModel()));
  }

  /**
   * With one element there is no comma, so the joined argument is exactly Product.
   */
  @Test
  public void shouldReturnArrayListModelSpecificRepresentation() {
    // When
    arrayListConverter.toString(list);

    // Then
    Mockito.verify(logService).getMessage(LIST_PATTERN, PRODUCT_TYPE);
  }
}
