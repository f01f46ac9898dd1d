/*
 * Checks how DefaultItemTypeRenderer labels an item type name. A null value must throw
 * IllegalArgumentException. ProductPage is expected as Page, ApparelStyleVariantProduct as
 * Product, and ApparelStyleVariant unchanged. The table model mock is injected into the renderer,
 * and each case reads the text of the first child Label of the parent div.
 */
package com.dalverix.cockpit.components.listview;

import static junit.framework.Assert.assertTrue;
import static org.mockito.Mockito.when;

import com.dalverix.cockpit.BaseUITest;
import com.dalverix.cockpit.components.listview.impl.DefaultItemTypeRenderer;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.cockpit.model.listview.impl.DefaultTableModel;

import org.apache.commons.lang.StringUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.InjectMocks;
import org.mockito.Mock;
import org.mockito.runners.MockitoJUnitRunner;
import org.zkoss.zul.Div;
import org.zkoss.zul.Label;

/**
 * Unit test for {@link DefaultItemTypeRenderer}
 */
@UnitTest
@RunWith(MockitoJUnitRunner.class)
public class DefaultItemTypeRendererTest extends BaseUITest {

  @Mock
  private DefaultTableModel model;
  private final Div parent = new Div();
  @InjectMocks
  private final DefaultItemTypeRenderer renderer = new DefaultItemTypeRenderer();

  private static final int ROW_NUMBER = 1;
  private static final int COL_NUMBER = 2;
  private static final String PRODUCT_TYPE = "ApparelStyleVariantProduct";
  private static final String PAGE_TYPE = "ProductPage";
  private static final String OTHER_TYPE = "ApparelStyleVariant";

  /**
   * The stub and the render call both pass row before column, so the renderer just hands the
   * arguments through to getValueAt.
   */
  @Test(expected = IllegalArgumentException.class)
  public void shouldThrowIllegalArgumentException() {
    //given
    when(model.getValueAt(ROW_NUMBER, COL_NUMBER)).thenReturn(null);

    //when
    renderer.render(model, ROW_NUMBER, COL_NUMBER, parent);
  }

  @Test
  public void shouldRenderItemType() {

    when(model.getValueAt(ROW_NUMBER, COL_NUMBER)).thenReturn(PAGE_TYPE);
    renderer.render(model, ROW_NUMBER, COL_NUMBER, parent);
    assertTrue(StringUtils.equals(getLabelValue(parent), "Page"));
    // The parent is cleared between cases so that the next label is again child zero.
    parent.getChildren().clear();

    when(model.getValueAt(ROW_NUMBER, COL_NUMBER)).thenReturn(PRODUCT_TYPE);
    renderer.render(model, ROW_NUMBER, COL_NUMBER, parent);
    assertTrue(StringUtils.equals(getLabelValue(parent), "Product"));
    parent.getChildren().clear();

    // A type that matches neither expected label is shown as it is.
    when(model.getValueAt(ROW_NUMBER, COL_NUMBER)).thenReturn(OTHER_TYPE);
    renderer.render(model, ROW_NUMBER, COL_NUMBER, parent);
    assertTrue(StringUtils.equals(getLabelValue(parent), OTHER_TYPE));
  }

  private String getLabelValue(final Div parent) {
    return ((Label) parent.getChildren().get(0)).getValue();
  }
}
