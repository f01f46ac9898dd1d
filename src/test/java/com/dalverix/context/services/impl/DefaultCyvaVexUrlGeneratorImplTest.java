/*
 * Unit tests for DefaultCyvaVexUrlGenerator, with the log service, site provider and model
 * converter mocked and injected into a real generator. One test pins the exact preview URL built
 * from a ticket id, a host, a port and a site preview URL. The other expects a
 * NullPointerException when both the ticket and the item are null.
 */
package com.dalverix.context.services.impl;

import com.dalverix.context.services.CyvaVexSiteProvider;
import com.dalverix.core.log.LogService;
import com.dalverix.core.utils.log.ModelToStringConverter;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.cms2.model.preview.CMSPreviewTicketModel;
import de.hybris.platform.cms2.model.site.CMSSiteModel;
import de.hybris.platform.core.model.ItemModel;

import junit.framework.Assert;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.InjectMocks;
import org.mockito.Mock;
import org.mockito.Mockito;
import org.mockito.runners.MockitoJUnitRunner;

@UnitTest
@RunWith(MockitoJUnitRunner.class)
public class DefaultCyvaVexUrlGeneratorImplTest
{
   /**
    * This value holds a query and a space, but EXPECTED_URL keeps only its path, so the test also
    * expects the query to be dropped.
    */
   private static final String SITE_PREVIEW_URL = "/site-preview-url?uid=UI IU";
   /**
    * The three spaces must appear as plus signs in EXPECTED_URL, which is form-style encoding of
    * the cmsTicketId value.
    */
   private static final String TICKET_ID = "ticket   id";
   private static final CMSPreviewTicketModel NULL_TICKET = null;
   private static final ItemModel NULL_ITEM = null;
   private static final String EXPECTED_URL = "https://hybris:9002/site-preview-url/previewServlet?cmsTicketId=ticket+++id";

   @Mock
   private LogService logService;
   @Mock
   private CyvaVexSiteProvider cyvaVexSiteProvider;
   @Mock
   private ModelToStringConverter modelToStringConverter;

   @InjectMocks
   private DefaultCyvaVexUrlGenerator urlGenerator = new DefaultCyvaVexUrlGenerator();

   private CMSPreviewTicketModel testTicket = Mockito.mock(CMSPreviewTicketModel.class);
   private ItemModel testItem = Mockito.mock(ItemModel.class);
   private CMSSiteModel testSite = Mockito.mock(CMSSiteModel.class);

   /**
    * Stubs the ticket id, the site's preview URL and the site provider's answer for testItem.
    */
   @Before
   public void setUp() throws Exception
   {
      Mockito.when(testTicket.getId()).thenReturn(TICKET_ID);
      Mockito.when(testSite.getPreviewURL()).thenReturn(SITE_PREVIEW_URL);
      Mockito.when(cyvaVexSiteProvider.findSiteFor(testItem)).thenReturn(testSite);
   }

   @Test
   public void shouldGenerateUrl() throws Exception
   {
      // The host and port are passed explicitly. The expected result is scheme, host and port,
      // then the site preview path, the previewServlet segment and the encoded ticket id.
      final String previewUrl = urlGenerator.generatePreviewUrl(TICKET_ID, "hybris", 9002, SITE_PREVIEW_URL);

      Assert.assertEquals("Returned URL does not match with Expected one", EXPECTED_URL, previewUrl);
   }

   @Test(expected = NullPointerException.class)
   public void shouldValidateInput() throws Exception
   {
      // With both arguments null, the generator is expected to throw NullPointerException rather
      // than return a URL.
      urlGenerator.generateContextUrlFor(NULL_TICKET, NULL_ITEM);
   }
}
