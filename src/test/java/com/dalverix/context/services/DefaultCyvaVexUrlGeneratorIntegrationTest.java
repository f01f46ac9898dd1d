/*
 * Checks, through a Spring test context, that the URL generator combines the site's preview URL
 * with the ticket id. The ticket, item and site are Mockito mocks. The site provider bean is
 * stubbed so the item resolves to the mocked site. The class is marked @Ignore, so the runner
 * skips it.
 */
package com.dalverix.context.services;

import static junit.framework.Assert.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.dalverix.core.log.LogService;

import de.hybris.bootstrap.annotations.IntegrationTest;
import de.hybris.platform.cms2.model.preview.CMSPreviewTicketModel;
import de.hybris.platform.cms2.model.site.CMSSiteModel;
import de.hybris.platform.core.Registry;
import de.hybris.platform.core.model.ItemModel;

import javax.annotation.Resource;

import org.junit.Before;
import org.junit.Ignore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@Ignore
@IntegrationTest
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(locations = { "classpath:solvadex/tests/test-spring-context.xml",
		"classpath:cyvavex/tests/test-spring-context.xml" })
public class DefaultCyvaVexUrlGeneratorIntegrationTest {

	private static final String SITE_PREVIEW_URL = "/site-preview-url/";

	private static final String TICKET_ID = "ticket-id";

	private static final CMSPreviewTicketModel NULL_TICKET = null;

	private static final ItemModel NULL_ITEM = null;

	// Traced: the part before the preview URL is not set by any mock here; then
	// "/site-preview-url/", then "/previewServlet?cmsTicketId=", then "ticket-id". The double
	// slash arises because the preview URL already ends in a slash.
	private static final String EXPECTED_URL = "https://hybris:9002/site-preview-url//previewServlet?cmsTicketId=ticket-id";

	@Resource
	private CyvaVexUrlGenerator urlGenerator;

	@Resource
	private LogService logService;

	@Resource
	private CyvaVexSiteProvider cyvaVexSiteProvider;

	// Mocks are created at field initialisation and stubbed in setUp.
	private CMSPreviewTicketModel testTicket = mock(CMSPreviewTicketModel.class);

	private ItemModel testItem = mock(ItemModel.class);

	private CMSSiteModel testSite = mock(CMSSiteModel.class);

	@Before
	public void setUp() throws Exception {
		// Switches the platform registry to the JUnit tenant before any generator call.
		Registry.setCurrentTenant(Registry.getSlaveJunitTenant());
		when(testTicket.getId()).thenReturn(TICKET_ID);
		when(testSite.getPreviewURL()).thenReturn(SITE_PREVIEW_URL);
		// when() here only works if the context supplies a Mockito mock for this bean, because
		// stubbing a real object throws.
		when(cyvaVexSiteProvider.findSiteFor(testItem)).thenReturn(testSite);
	}


	@Test
	public void shouldGenerateUrl() throws Exception {
		String url = urlGenerator.generateContextUrlFor(testTicket, testItem);
		assertEquals("Returned URL does not match with Expected one", EXPECTED_URL, url);
	}

	@Test(expected = NullPointerException.class)
	public void shouldValidateInput() throws Exception {
		// A null ticket and a null item must fail with a NullPointerException.
		urlGenerator.generateContextUrlFor(NULL_TICKET, NULL_ITEM);
	}

}
