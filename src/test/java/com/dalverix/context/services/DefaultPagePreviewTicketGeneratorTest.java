/*
 * Unit test for DefaultPagePreviewTicketGenerator. A page in an online catalog version and a new
 * language go in, and the ticket must come back from CMSPreviewService. setUp supplies a mocked
 * site whose content and product catalogs both hold that online version, a real PreviewData from
 * modelService.create, and a fixed ticket. The test then checks that this exact PreviewData was
 * saved and turned into the ticket.
 */
package com.dalverix.context.services;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.dalverix.context.services.impl.DefaultPagePreviewTicketGenerator;
import com.dalverix.core.log.LogService;
import com.dalverix.core.utils.log.ModelToStringConverter;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.catalog.model.CatalogModel;
import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.cms2.model.contents.ContentCatalogModel;
import de.hybris.platform.cms2.model.pages.AbstractPageModel;
import de.hybris.platform.cms2.model.preview.CMSPreviewTicketModel;
import de.hybris.platform.cms2.model.preview.PreviewDataModel;
import de.hybris.platform.cms2.model.site.CMSSiteModel;
import de.hybris.platform.cms2.servicelayer.services.CMSPreviewService;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.c2l.LanguageModel;
import de.hybris.platform.servicelayer.config.ConfigurationService;
import de.hybris.platform.servicelayer.model.ModelService;
import de.hybris.platform.servicelayer.user.UserService;

import static junit.framework.Assert.assertSame;
import static org.mockito.Matchers.any;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import org.apache.commons.configuration.Configuration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.InjectMocks;
import org.mockito.Mock;
import org.mockito.runners.MockitoJUnitRunner;

@UnitTest
@RunWith(MockitoJUnitRunner.class)
public class DefaultPagePreviewTicketGeneratorTest {

    private static final String ONLINE_VERSION = "online";

    @InjectMocks
    private PreviewTicketGenerator pagePreviewGenerator = new DefaultPagePreviewTicketGenerator();

    @Mock
    private LogService logService;

    @Mock
    private ModelService modelService;

    @Mock
    private CMSPreviewService cmsPreviewService;

    @Mock
    private CyvaVexSiteProvider cyvaVexSiteProvider;

    @Mock
    private ModelToStringConverter modelToStringConverter;

    @Mock
    private CMSSiteModel site;

    @Mock
    private UserService userService;

    @Mock
    private ConfigurationService configurationService;

    @Mock
    private Configuration configuration;

    /**
     * These are real instances, not mocks, so assertSame and the verify calls can pin the exact
     * objects passed between modelService, the generator and CMSPreviewService.
     */
    private PreviewDataModel testPreviewData = new PreviewDataModel();

    private CMSPreviewTicketModel testTicketModel = new CMSPreviewTicketModel();

    @Before
    public void setUp() throws Exception {
        // Configuration is a bare mock, so any property the generator reads returns Mockito's
        // default, such as null, 0 or false.
        when(configurationService.getConfiguration()).thenReturn(configuration);

        // A single catalog version named online is shared by the content and product catalogs
        // below. The page built in the test uses a separate version object with the same name.
        CatalogVersionModel catalogVersionModel = new CatalogVersionModel();
        catalogVersionModel.setVersion(ONLINE_VERSION);

        ContentCatalogModel contentCatalogModel = new ContentCatalogModel();
        contentCatalogModel.setCatalogVersions(ImmutableSet.of(catalogVersionModel));

        CatalogModel catalogModel = new CatalogModel();
        catalogModel.setCatalogVersions(ImmutableSet.of(catalogVersionModel));

        when(site.getContentCatalogs()).thenReturn(ImmutableList.of(contentCatalogModel));
        when(site.getProductCatalogs()).thenReturn(ImmutableList.of(catalogModel));
        site.setContentCatalogs(ImmutableList.of(new ContentCatalogModel()));

        when(modelService.create("PreviewData")).thenReturn(testPreviewData);
        // Any item resolves to the mocked site, so the page's own data plays no part in which site
        // is returned.
        when(cyvaVexSiteProvider.findSiteFor(any(ItemModel.class))).thenReturn(site);
        when(cmsPreviewService.createPreviewTicket(any(PreviewDataModel.class))).thenReturn(testTicketModel);
    }

    @Test
    public void shouldGenerateTicket() throws Exception {
        CatalogVersionModel versionModel = new CatalogVersionModel();
        versionModel.setVersion(ONLINE_VERSION);

        AbstractPageModel pageModel = new AbstractPageModel();
        pageModel.setCatalogVersion(versionModel);

        CMSPreviewTicketModel ticketModel = pagePreviewGenerator.generatePreviewTicketFor(pageModel, new LanguageModel());

        // assertSame checks identity, so a different ticket object from the generator would fail
        // even if it were equal.
        assertSame("Generated ticket must be not null", testTicketModel, ticketModel);
        // Together these verify that save and createPreviewTicket each ran once with the same
        // PreviewData. They do not check the order of the two calls.
        verify(modelService).save(testPreviewData);
        verify(cmsPreviewService).createPreviewTicket(testPreviewData);
    }
}
