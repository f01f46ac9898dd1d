/*
 * Checks that DefaultDateTimeRenderer adds a Label to the parent div. The label is empty for a
 * null cell value, and otherwise shows the date in the default locale's short date and short time
 * format. Only getValueAt(COL_NUMBER, ROW_NUMBER) is stubbed on the mocked table model, and render
 * gets the same two numbers in that order.
 */
package com.dalverix.cockpit.components.listview;

import static java.text.DateFormat.SHORT;
import static junit.framework.Assert.assertEquals;
import static org.mockito.Mockito.when;

import com.dalverix.cockpit.components.listview.impl.DefaultDateTimeRenderer;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.cockpit.model.listview.impl.DefaultTableModel;

import java.text.DateFormat;
import java.util.Date;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.Mock;
import org.mockito.runners.MockitoJUnitRunner;
import org.zkoss.zul.Div;
import org.zkoss.zul.Label;

/**
 * Unit test for {@link DefaultDateTimeRenderer}
 */
@UnitTest
@RunWith(MockitoJUnitRunner.class)
public class DefaultDateTimeRendererTest {

  private static final int COL_NUMBER = 2;
  private static final int ROW_NUMBER = 1;
  /**
   * Joda-Time parses this without a zone, so it is read in the default time zone. The expected
   * text is built from the same Date, so the test holds in any zone.
   */
  private static final String EXPECTED_DATE = "2004-12-13T21:39:45";

  @Mock
  private DefaultTableModel model;
  private final Div parent = new Div();
  private final DefaultDateTimeRenderer renderer = new DefaultDateTimeRenderer();

  @Before
  public void setUp() {
    parent.getChildren().clear();
  }

  @Test
  public void shouldReturnNaN() {
    //given
    when(model.getValueAt(COL_NUMBER,ROW_NUMBER)).thenReturn(null);

    //when
    renderer.render(model, COL_NUMBER, ROW_NUMBER, parent);

    //then
    assertEquals(getLabelValue(parent), "");
  }

  @Test
  public void shouldReturnCorrectDateTime() {
    //given
    final Date date = new DateTime(EXPECTED_DATE).toDate();
    // Returning a java.util.Date, not a Joda DateTime, gives the renderer the type that
    // DateFormat.format accepts.
    when(model.getValueAt(COL_NUMBER, ROW_NUMBER)).thenReturn(date);

    //when
    renderer.render(model, COL_NUMBER, ROW_NUMBER, parent);

    //then
    assertEquals(getLabelValue(parent), DateFormat.getDateTimeInstance(SHORT, SHORT).format(date));
  }

  private String getLabelValue(final Div parent) {
    // This assumes the renderer adds the Label as the first child of the parent.
    return ((Label) parent.getFirstChild()).getValue();
  }
}
