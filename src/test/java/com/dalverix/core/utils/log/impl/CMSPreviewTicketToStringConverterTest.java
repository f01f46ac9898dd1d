/*
 * Tests the preview ticket converter with a real ticket holding an id, a mocked preview data
 * object and a fixed date. It verifies that those same instances reach logService together with
 * the preview ticket pattern and the CMSPreviewTicket type.
 */
package com.dalverix.core.utils.log.impl;

import com.dalverix.core.log.LogService;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.cms2.model.preview.CMSPreviewTicketModel;
import de.hybris.platform.cms2.model.preview.PreviewDataModel;

import java.util.Date;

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
public class CMSPreviewTicketToStringConverterTest {

  private static final String CMS_PREVIEW_TICKET_PATTERN = "util.cms_preview_ticket_pattern";
  private static final String CMS_PREVIEW_TICKET_TYPE = "CMSPreviewTicket";
  private static final String ID = "id";
  /**
   * Created once per class load. The verify compares by equals, so it must receive the same Date
   * that was set on the ticket.
   */
  private static final Date DATE = new Date();

  private CMSPreviewTicketModel cmsPreviewTicket = new CMSPreviewTicketModel();

  @InjectMocks
  private CMSPreviewTicketToStringConverter cmsPreviewTicketConverter = new CMSPreviewTicketToStringConverter();

  @Mock
  private LogService logService;
  @Mock
  private PreviewDataModel previewData;

  @Before
  public void setUp() {
    cmsPreviewTicket.setId(ID);
    cmsPreviewTicket.setPreviewData(previewData);
    cmsPreviewTicket.setCreationtime(DATE);

    // anyVararg matches any number of trailing arguments, which covers the four mixed-type values
    // the converter passes.
    Mockito.when(logService.getMessage(Matchers.any(String.class), Matchers.anyVararg())).thenReturn(new String());
  }

  @Test
  public void shouldCheckApplicability() {
    Assert.assertTrue(cmsPreviewTicketConverter.isApplicableFor(new CMSPreviewTicketModel()));
    // A plain Object exercises the negative branch of the instanceof check.
    Assert.assertFalse(cmsPreviewTicketConverter.isApplicableFor(new Object()));
  }

  @Test
  public void shouldReturnCorrectRepresentation() {
    // When
    cmsPreviewTicketConverter.toString(cmsPreviewTicket);

    // Then
    Mockito.verify(logService).getMessage(CMS_PREVIEW_TICKET_PATTERN, CMS_PREVIEW_TICKET_TYPE, ID, previewData, DATE);
  }
}
