/*
 * Unit tests for DefaultCyvaVexService.provideContextUrl, run with Mockito mocks injected into a
 * real service instance. setUp stubs one successful chain: the URI yields a single submission, and
 * its item id 1000 and source locale lead by PK to a product and to a language. Each test
 * overrides one stub to force an error or to pick the item type. It then expects an exception, or
 * verifies which ticket generator and the URL generator received the item.
 */
package com.dalverix.context.services;

import com.google.common.collect.ImmutableList;
import com.dalverix.context.exception.CyvaVexException;
import com.dalverix.context.exception.CyvaVexNotSupportedException;
import com.dalverix.context.services.impl.DefaultCyvaVexService;
import com.dalverix.core.connector.exceptions.LocaleNotFoundException;
import com.dalverix.core.locale.SystemLocalesService;
import com.dalverix.core.log.LogService;
import com.dalverix.core.model.SubmissionModel;
import com.dalverix.core.submission.dao.SubmissionDao;
import com.dalverix.core.utils.log.ModelToStringConverter;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.cms2.model.pages.AbstractPageModel;
import de.hybris.platform.cms2.model.preview.CMSPreviewTicketModel;
import de.hybris.platform.cms2.model.preview.PreviewDataModel;
import de.hybris.platform.cms2.model.site.CMSSiteModel;
import de.hybris.platform.cms2.servicelayer.daos.CMSSiteDao;
import de.hybris.platform.cms2.servicelayer.services.CMSSiteService;
import de.hybris.platform.core.PK;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.c2l.LanguageModel;
import de.hybris.platform.core.model.product.ProductModel;
import de.hybris.platform.servicelayer.model.ModelService;

import java.util.Collections;

import static org.mockito.Matchers.any;
import static org.mockito.Matchers.anyString;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.InjectMocks;
import org.mockito.Mock;
import org.mockito.runners.MockitoJUnitRunner;

@UnitTest
@RunWith(MockitoJUnitRunner.class)
public class DefaultCyvaVexServiceTest {
    private static final String SOURCE_LOCALE = "sourceLocale";
    private static final String TEST_URI = "testUri";
    private static final Long ITEM_ID = 1000L;
    /**
     * The modelService.get stubs match only an equal PK, so this ties the submission's item id
     * 1000 to the item the service loads.
     */
    private static final PK ITEM_PK = PK.fromLong(ITEM_ID);

    /**
     * Field injection fills this instance from the mocks below. The two PreviewTicketGenerator
     * mocks share a type, so Mockito falls back to matching them by field name, and renaming
     * either can change which one the service gets.
     */
    @InjectMocks
    private CyvaVexService contextService = new DefaultCyvaVexService();

    @Mock
    private LogService logService;

    @Mock
    private ModelService modelService;

    @Mock
    private SubmissionDao submissionDao;

    @Mock
    private SystemLocalesService systemLocalesService;

    @Mock
    private CMSSiteService cmsSiteService;

    @Mock
    private CMSSiteDao cmsSiteDao;

    @Mock
    private PreviewTicketGenerator pagePreviewTicketGenerator;

    @Mock
    private PreviewTicketGenerator productPreviewTicketGenerator;

    @Mock
    private CyvaVexUrlGenerator cyvaVexUrlGenerator;

    @Mock
    private ModelToStringConverter modelToStringConverter;

    @Mock
    private SubmissionModel submission;

    @Mock
    private ProductModel product;

    @Mock
    private AbstractPageModel page;

    @Mock
    private CMSSiteModel site;

    @Mock
    private PreviewDataModel previewData;

    @Mock
    private CMSPreviewTicketModel ticketModel;

    @Mock
    private LanguageModel language;

    @Before
    public void setUp() throws CyvaVexException, LocaleNotFoundException {
        when(submissionDao.getSubmissionsByURI(TEST_URI)).thenReturn(Collections.singletonList(submission));
        when(submission.getSubmissionItemId()).thenReturn(ITEM_ID);
        when(submission.getSourceLocale()).thenReturn(SOURCE_LOCALE);
        when(systemLocalesService.isoCodeToLanguageModel(SOURCE_LOCALE)).thenReturn(language);
        when(modelService.get(ITEM_PK)).thenReturn(product);
        when(modelService.create("PreviewData")).thenReturn(previewData);

        when(cmsSiteDao.findCMSSitesById(anyString())).thenReturn(ImmutableList.of(site));

        // Both generators return the same ticket mock, so the URL generator checks cannot tell
        // which generator produced it; the generator-specific verify does that.
        when(productPreviewTicketGenerator.generatePreviewTicketFor(any(ItemModel.class), any(LanguageModel.class))).thenReturn(ticketModel);
        when(pagePreviewTicketGenerator.generatePreviewTicketFor(any(ItemModel.class), any(LanguageModel.class))).thenReturn(ticketModel);
    }

    @Test(expected = CyvaVexException.class)
    public void shouldThrowExceptionIfSubmissionNotFoundUrl() throws Exception {
        // Returning null rather than an empty list exercises the no-submission case.
        when(submissionDao.getSubmissionsByURI(TEST_URI)).thenReturn(null);

        contextService.provideContextUrl(TEST_URI);
    }

    @Test(expected = CyvaVexException.class)
    public void shouldThrowExceptionIfLocaleNotFound() throws Exception {
        // anyString makes the locale lookup fail for whatever code the submission carries; the
        // test expects that LocaleNotFoundException to surface as a CyvaVexException.
        when(systemLocalesService.isoCodeToLanguageModel(anyString())).thenThrow(new LocaleNotFoundException("Test"));

        contextService.provideContextUrl(TEST_URI);
    }

    /**
     * JUnit checks the thrown type with instanceof, so a plain CyvaVexException would fail this
     * test even though it is the parent type.
     */
    @Test(expected = CyvaVexNotSupportedException.class)
    public void shouldThrowExceptionIfUnsupportedItemRequested() throws Exception {
        // A bare ItemModel is neither a product nor a page, the two types the other tests route.
        when(modelService.get(ITEM_PK)).thenReturn(new ItemModel());

        contextService.provideContextUrl(TEST_URI);
    }

    @Test
    public void shouldGenerateContextUrlForProduct() throws Exception {
        // Repeats the setUp stub so that the routed item type is visible within the test.
        when(modelService.get(ITEM_PK)).thenReturn(product);

        contextService.provideContextUrl(TEST_URI);

        verify(productPreviewTicketGenerator).generatePreviewTicketFor(product, language);
        verify(cyvaVexUrlGenerator).generateContextUrlFor(ticketModel, product);
    }

    @Test
    public void shouldGenerateContextUrlForPage() throws Exception {
        when(modelService.get(ITEM_PK)).thenReturn(page);

        contextService.provideContextUrl(TEST_URI);

        verify(pagePreviewTicketGenerator).generatePreviewTicketFor(page, language);
        // The URL generator must receive the generator's ticket together with the same page
        // instance.
        verify(cyvaVexUrlGenerator).generateContextUrlFor(ticketModel, page);
    }
}
