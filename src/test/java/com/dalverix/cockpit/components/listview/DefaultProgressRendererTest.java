/*
 * Checks that DefaultProgressRenderer shows N/A when the cell is null or not a Double, and
 * otherwise shows a whole-number percentage followed by a percent sign. Only
 * getValueAt(COL_NUMBER, ROW_NUMBER) is stubbed on the mocked table model. Each test reads the
 * first Label the renderer adds to the parent div.
 */
package com.dalverix.cockpit.components.listview;

import static junit.framework.Assert.assertEquals;
import static org.mockito.Mockito.when;

import com.dalverix.cockpit.components.listview.impl.DefaultProgressRenderer;

import de.hybris.platform.cockpit.model.listview.impl.DefaultTableModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.Mock;
import org.mockito.runners.MockitoJUnitRunner;
import org.zkoss.zul.Div;
import org.zkoss.zul.Label;

/**
 * Unit test for {@link DefaultProgressRenderer}
 */
@RunWith(MockitoJUnitRunner.class)
public class DefaultProgressRendererTest {

  private static final int ROW_NUMBER = 1;
  private static final int COL_NUMBER = 2;
  /**
   * 22.89 would give 23 if rounded to the nearest whole number, so the expected "22%" shows the
   * fraction is dropped.
   */
  private static final double PROGRESS_CONVERTED_TO_LESS = 22.89;
  private static final String NOT_AVAILABLE = "N/A";
  private static final String LOWER_ROUNDED_RENDERED_PROGRESS = "22%";
  /**
   * A plain Object is neither null nor a Double, so it covers the second N/A path.
   */
  private static final Object NON_DOUBLE_VALUE = new Object();

  private final Div parent = new Div();
  private final DefaultProgressRenderer renderer = new DefaultProgressRenderer();

  @Mock
  private DefaultTableModel model;

  @Before
  public void setUp() {
    parent.getChildren().clear();
  }

  @Test
  public void shouldReturnNaNForNullValue() {
    //given
    when(model.getValueAt(COL_NUMBER, ROW_NUMBER)).thenReturn(null);

    //when
    renderer.render(model, COL_NUMBER, ROW_NUMBER, parent);

    //then
    assertEquals(NOT_AVAILABLE, getLabelValue(parent));
  }

  @Test
  public void shouldReturnNaNForNonDoubleValue() {
    //given
    when(model.getValueAt(COL_NUMBER, ROW_NUMBER)).thenReturn(NON_DOUBLE_VALUE);

    //when
    renderer.render(model, COL_NUMBER, ROW_NUMBER, parent);

    //then
    assertEquals(NOT_AVAILABLE, getLabelValue(parent));
  }
  
  @Test
  public void shouldConvertToLessWholeIntValueCorrectly() {
    //given
    when(model.getValueAt(COL_NUMBER, ROW_NUMBER)).thenReturn(PROGRESS_CONVERTED_TO_LESS);

    //when
    renderer.render(model, COL_NUMBER, ROW_NUMBER, parent);

    //then
    assertEquals(LOWER_ROUNDED_RENDERED_PROGRESS, getLabelValue(parent));
  }

  private String getLabelValue(final Div parent) {
    // Casting the first child assumes the renderer adds a Label there, and anything else throws
    // ClassCastException.
    return ((Label) parent.getFirstChild()).getValue();
  }
}
