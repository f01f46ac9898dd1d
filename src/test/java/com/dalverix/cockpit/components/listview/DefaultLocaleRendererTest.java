/*
 * Checks that DefaultLocaleRenderer turns a locale code from a table cell into a label. A known
 * code shows the display name from SystemLocalesService, and a null value shows text containing
 * "Unknown locale". An unrecognised code shows whatever the service returns for it. The assertions
 * use contains, so the renderer may surround the name with other text.
 */
package com.dalverix.cockpit.components.listview;

import static junit.framework.Assert.assertTrue;
import static org.mockito.Mockito.when;

import com.dalverix.cockpit.components.listview.impl.DefaultLocaleRenderer;
import com.dalverix.core.locale.SystemLocalesService;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.cockpit.model.listview.impl.DefaultTableModel;

import org.apache.commons.lang.LocaleUtils;
import org.apache.commons.lang.StringUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.InjectMocks;
import org.mockito.Mock;
import org.mockito.runners.MockitoJUnitRunner;
import org.zkoss.zul.Div;
import org.zkoss.zul.Label;

/**
 * Unit test for {@link DefaultLocaleRenderer}
 */
@UnitTest
@RunWith(MockitoJUnitRunner.class)
public class DefaultLocaleRendererTest {

  @Mock
  private DefaultTableModel model;
  @Mock
  private SystemLocalesService systemLocalesService;
  private final Div parent = new Div();
  @InjectMocks
  private final DefaultLocaleRenderer renderer = new DefaultLocaleRenderer();

  private static final int ROW_NUMBER = 1;
  private static final int COL_NUMBER = 2;
  private static final String LOCALE_GERMAN = "de";
  /**
   * This is computed in the default locale, and the service mock returns the same string, so the
   * expectation is consistent whatever that locale is.
   */
  private static final String EXPECTED_LOCALE_NAME = LocaleUtils.toLocale(LOCALE_GERMAN).getDisplayName();
  private static final String STUB_STRING = "Stub";

  @Before
  public void setUp() {
    // Each test reads child zero, so the parent starts every test empty.
    parent.getChildren().clear();
  }

  @Test
  public void shouldRenderLocaleName() {
    //given
    when(model.getValueAt(ROW_NUMBER, COL_NUMBER)).thenReturn(LOCALE_GERMAN);
    when(systemLocalesService.getIsoCodeHybrisDisplayName(LOCALE_GERMAN))
      .thenReturn(EXPECTED_LOCALE_NAME);

    //when
    renderer.render(model, ROW_NUMBER, COL_NUMBER, parent);

    //then
    assertTrue(StringUtils.contains(getLabelValue(parent), EXPECTED_LOCALE_NAME));
  }

  @Test
  public void shouldRenderUnknownLocaleLabelForNullValue() {
    //given
    when(model.getValueAt(ROW_NUMBER, COL_NUMBER)).thenReturn(null);

    //when
    renderer.render(model, ROW_NUMBER, COL_NUMBER, parent);

    //then
    assertTrue(StringUtils.contains(getLabelValue(parent), "Unknown locale"));
  }

  @Test
  public void shouldRenderLabelForIllegalLocale() {
    //given
    when(model.getValueAt(ROW_NUMBER, COL_NUMBER)).thenReturn(STUB_STRING);
    // The service echoes the illegal code back, so a label containing it shows that the renderer
    // uses the service's answer.
    when(systemLocalesService.getIsoCodeHybrisDisplayName(STUB_STRING))
      .thenReturn(STUB_STRING);

    //when
    renderer.render(model, ROW_NUMBER, COL_NUMBER, parent);

    //then
    assertTrue(StringUtils.contains(getLabelValue(parent), STUB_STRING));
  }

  private String getLabelValue(final Div parent) {
    return ((Label) parent.getChildren().get(0)).getValue();
  }
}
