/*
 * Tests the CMS site converter with a fully stubbed CMSSiteModel mock. It verifies that type,
 * name, uid, active flag, preview URL and channel reach logService in that order, after the site
 * pattern key.
 */
package com.dalverix.core.utils.log.impl;

import com.dalverix.core.log.LogService;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.cms2.model.site.CMSSiteModel;
import de.hybris.platform.commerceservices.enums.SiteChannel;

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
public class CMSSiteToStringConverterTest {

  private static final SiteChannel CHANNEL = SiteChannel.B2C;
  private static final String PREVIEW_URL = "previewUrl";
  private static final Boolean ACTIVE = Boolean.TRUE;
  private static final String UID = "uid";
  private static final String NAME = "name";
  private static final String CMS_SITE_TYPE = "CMSSite";
  private static final String CMS_SITE_PATTERN = "util.cms_site_pattern";

  /**
   * A mock rather than a real model, so that getItemtype can be stubbed; the verify expects the
   * converter's type argument to equal this stubbed item type.
   */
  private CMSSiteModel cmsSite = Mockito.mock(CMSSiteModel.class);

  @InjectMocks
  private CMSSiteToStringConverter cmsSiteConverter = new CMSSiteToStringConverter();

  @Mock
  private LogService logService;

  @Before
  public void setUp() {
    Mockito.when(cmsSite.getItemtype()).thenReturn(CMS_SITE_TYPE);
    Mockito.when(cmsSite.getName()).thenReturn(NAME);
    Mockito.when(cmsSite.getUid()).thenReturn(UID);
    Mockito.when(cmsSite.getActive()).thenReturn(ACTIVE);
    Mockito.when(cmsSite.getPreviewURL()).thenReturn(PREVIEW_URL);
    Mockito.when(cmsSite.getChannel()).thenReturn(CHANNEL);

    // anyVararg is used because the arguments mix strings, a Boolean and an enum.
    Mockito.when(logService.getMessage(Matchers.any(String.class), Matchers.anyVararg())).thenReturn(new String());
  }

  @Test
  public void shouldCheckApplicability() {
    // A real model is enough here since only its class is checked.
    Assert.assertTrue(cmsSiteConverter.isApplicableFor(new CMSSiteModel()));
    Assert.assertFalse(cmsSiteConverter.isApplicableFor(new Object()));
  }

  /**
   * The argument order in the verify must match the order the converter passes; swapping name and
   * uid, for example, would fail the test.
   */
  @Test
  public void shouldReturnCorrectRepresentation() {
    // When
    cmsSiteConverter.toString(cmsSite);

    // Then
    Mockito.verify(logService).getMessage(CMS_SITE_PATTERN, CMS_SITE_TYPE, NAME, UID, ACTIVE, PREVIEW_URL, CHANNEL);
  }
}
