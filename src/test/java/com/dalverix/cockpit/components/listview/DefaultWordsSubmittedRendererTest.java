/*
 * Checks that DefaultWordsSubmittedRenderer shows a word count as its decimal text, and falls back
 * to N/A when the cell is null or not an Integer. Each test stubs getValueAt for a single cell on
 * the mocked table model. It then reads the text of the first Label the renderer adds to the
 * parent div.
 */
package com.dalverix.cockpit.components.listview;

import static junit.framework.Assert.assertEquals;
import static org.mockito.Mockito.when;

import com.dalverix.cockpit.components.listview.impl.DefaultWordsSubmittedRenderer;

import de.hybris.platform.cockpit.model.listview.impl.DefaultTableModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.Mock;
import org.mockito.runners.MockitoJUnitRunner;
import org.zkoss.zul.Div;
import org.zkoss.zul.Label;

/**
 * Unit test for {@link DefaultWordsSubmittedRenderer}
 */
@RunWith(MockitoJUnitRunner.class)
public class DefaultWordsSubmittedRendererTest {

  private static final int ROW_NUMBER = 1;
  private static final int COL_NUMBER = 2;
  /**
   * The stub boxes this to Integer, and the expected label is "25".
   */
  private static final int WORDS_SUBMITTED = 25;
  /**
   * A bare Object is neither null nor an Integer, so it takes the N/A fallback.
   */
  private static final Object NON_INTEGER_VALUE = new Object();

  @Mock
  private DefaultTableModel model;
  private final Div parent = new Div();
  private final DefaultWordsSubmittedRenderer renderer = new DefaultWordsSubmittedRenderer();

  @Before
  public void setUp() {
    // Clearing keeps the label from the current render as the first child.
    parent.getChildren().clear();
  }

  @Test
  public void shouldReturnNaNForNull() {
    //given
    when(model.getValueAt(COL_NUMBER, ROW_NUMBER)).thenReturn(null);

    //when
    renderer.render(model, COL_NUMBER, ROW_NUMBER, parent);

    //then
    assertEquals(getLabelValue(parent), "N/A");
  }

  @Test
  public void shouldReturnNaNForNonIntegerValue() {
    //given
    when(model.getValueAt(COL_NUMBER, ROW_NUMBER)).thenReturn(NON_INTEGER_VALUE);

    //when
    renderer.render(model, COL_NUMBER, ROW_NUMBER, parent);

    //then
    assertEquals(getLabelValue(parent), "N/A");
  }

  @Test
  public void shouldReturnCorrectWordsSubmitted() {
    //given
    when(model.getValueAt(COL_NUMBER, ROW_NUMBER)).thenReturn(WORDS_SUBMITTED);

    //when
    renderer.render(model, COL_NUMBER, ROW_NUMBER, parent);

    //then
    assertEquals(getLabelValue(parent), Integer.toString(WORDS_SUBMITTED));
  }

  private String getLabelValue(final Div parent) {
    // Casting the first child assumes the renderer adds a Label there, and anything else throws
    // ClassCastException.
    return ((Label) parent.getFirstChild()).getValue();
  }
}
