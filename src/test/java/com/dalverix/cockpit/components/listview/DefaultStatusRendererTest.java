/*
 * Checks that DefaultStatusRenderer labels a SubmissionStatus cell with the name
 * EnumerationService gives for the renderer's DEFAULT_LOCALE, and shows an empty label for null.
 * The enumeration service mock is injected into the renderer. The stub answers only for
 * IN_PROGRESS with DEFAULT_LOCALE, so a lookup with any other locale would return the mock's
 * default null.
 */
package com.dalverix.cockpit.components.listview;

import static com.dalverix.cockpit.components.listview.impl.DefaultStatusRenderer.DEFAULT_LOCALE;
import static junit.framework.Assert.assertEquals;
import static org.mockito.Mockito.when;

import com.dalverix.cockpit.components.listview.impl.DefaultStatusRenderer;
import com.dalverix.core.enums.SubmissionStatus;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.cockpit.model.listview.impl.DefaultTableModel;
import de.hybris.platform.enumeration.EnumerationService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.InjectMocks;
import org.mockito.Mock;
import org.mockito.runners.MockitoJUnitRunner;
import org.zkoss.zul.Div;
import org.zkoss.zul.Label;

/**
 * Unit test for {@link DefaultStatusRenderer}
 */
@UnitTest
@RunWith(MockitoJUnitRunner.class)
public class DefaultStatusRendererTest {

  /**
   * IN_PROGRESS is used both as the cell value and, through name(), as the expected label text.
   */
  public static final SubmissionStatus SUBMISSION_STATUS = SubmissionStatus.IN_PROGRESS;
  @Mock
  private EnumerationService enumerationService;
  @Mock
  private DefaultTableModel model;
  private final Div parent = new Div();
  @InjectMocks
  private final DefaultStatusRenderer renderer = new DefaultStatusRenderer();

  private static final int ROW_NUMBER = 1;
  private static final int COL_NUMBER = 2;

  @Before
  public void setUp() {
    parent.getChildren().clear();
  }

  @Test
  public void shouldReturnNaN() {
    //given
    when(model.getValueAt(COL_NUMBER, ROW_NUMBER)).thenReturn(null);

    //when
    renderer.render(model, COL_NUMBER, ROW_NUMBER, parent);

    //then
    assertEquals(getLabelValue(parent), "");
  }

  @Test
  public void shouldReturnStatus() {
    //given
    when(model.getValueAt(COL_NUMBER, ROW_NUMBER)).thenReturn(SUBMISSION_STATUS);
    // Using the renderer's own DEFAULT_LOCALE constant keeps the stub matched to the locale the
    // renderer passes.
    when(enumerationService.getEnumerationName(SubmissionStatus.IN_PROGRESS, DEFAULT_LOCALE)).thenReturn(SUBMISSION_STATUS.name());

    //when
    renderer.render(model, COL_NUMBER, ROW_NUMBER, parent);

    //then
    assertEquals(getLabelValue(parent), SUBMISSION_STATUS.name());
  }

  private String getLabelValue(final Div parent) {
    return ((Label) parent.getFirstChild()).getValue();
  }
}
