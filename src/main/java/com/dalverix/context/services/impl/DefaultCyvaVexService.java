/*
 * Turns a submission URI into a context preview URL. The first submission stored for the URI
 * supplies an item primary key and a source locale. The item's type picks the product or the page
 * preview ticket generator, which receives the item and the resolved language. The URL generator
 * then builds the URL from that ticket and the item. A missing submission, item or locale ends in
 * a CyvaVexException, and an unsupported item type ends in the not-supported subtype.
 */
package com.dalverix.context.services.impl;

import com.dalverix.context.exception.CyvaVexException;
import com.dalverix.context.exception.CyvaVexNotSupportedException;
import com.dalverix.context.services.PreviewTicketGenerator;
import com.dalverix.context.services.CyvaVexService;
import com.dalverix.context.services.CyvaVexUrlGenerator;
import com.dalverix.core.connector.exceptions.LocaleNotFoundException;
import com.dalverix.core.locale.SystemLocalesService;
import com.dalverix.core.log.LogService;
import com.dalverix.core.log.annotations.Loggable;
import com.dalverix.core.model.SubmissionModel;
import com.dalverix.core.submission.dao.SubmissionDao;
import com.dalverix.core.utils.log.ModelToStringConverter;

import de.hybris.platform.cms2.model.pages.AbstractPageModel;
import de.hybris.platform.cms2.model.preview.CMSPreviewTicketModel;
import de.hybris.platform.core.PK;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.c2l.LanguageModel;
import de.hybris.platform.core.model.product.ProductModel;
import de.hybris.platform.servicelayer.model.ModelService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.fest.util.Collections;

public class DefaultCyvaVexService implements CyvaVexService
{
   //LogService message keys
   private static final String GENERATE_TICKET_PRODUCT = "log.context.service.generate_ticket_product";
   private static final String GENERATE_TICKET_PAGE = "log.context.service.generate_ticket_page";
   private static final String GENERATE_CONTEXT_URL_BY_URI = "log.context.generate_context_url_by_uri";
   private static final String SUBMISSION_FOUND = "log.context.service.submission_found";
   private static final String ITEM_FOUND = "log.context.service.item_found";
   private static final String NO_SUBMISSION_ERROR = "log.context.service.no_submission_error";
   private static final String LOCALE_NOT_FOUND_ERROR = "log.context.service.no_locale_error";
   private static final String NO_ITEM_ERROR = "log.context.service.no_item_error";
   private static final String UNSUPPORTED_TYPE_ERROR = "log.context.service.unsupported_type_error";

   private static final Logger LOGGER = Logger.getLogger(DefaultCyvaVexService.class);

   @Resource
   private LogService logService;
   @Resource
   private ModelService modelService;
   @Resource
   private SubmissionDao submissionDao;
   @Resource
   private SystemLocalesService systemLocalesService;
   /**
    * Both ticket generators share one interface, so each is injected by bean name;
    * provideContextUrl picks one of them by item type.
    */
   @Resource(name = "pagePreviewTicketGenerator")
   private PreviewTicketGenerator pagePreviewTicketGenerator;
   @Resource(name = "productPreviewTicketGenerator")
   private PreviewTicketGenerator productPreviewTicketGenerator;
   @Resource
   private CyvaVexUrlGenerator cyvaVexUrlGenerator;
   @Resource
   private ModelToStringConverter modelToStringConverter;

   @Override
   @Loggable(messageKey = GENERATE_CONTEXT_URL_BY_URI)
   public String provideContextUrl(final String uri) throws CyvaVexException
   {
      // When several submissions share the URI, only the first in the DAO's returned order is used
      // and the rest are ignored.
      final List<SubmissionModel> submissions = submissionDao.getSubmissionsByURI(uri);

      if (Collections.isEmpty(submissions))
      {
         throw new CyvaVexException(logService.getMessage(NO_SUBMISSION_ERROR, uri));
      }

      final SubmissionModel submission = submissions.get(0);

      logService.debug(LOGGER, SUBMISSION_FOUND, modelToStringConverter.toString(submission), uri);

      // The item is resolved before the locale, so a submission that points at a missing item
      // reports that problem rather than a locale problem.
      final ItemModel item = getItemForSubmission(submission);
      if (item == null)
      {
         throw new CyvaVexException(logService.getMessage(NO_ITEM_ERROR, submission));
      }

      logService.debug(LOGGER, ITEM_FOUND, modelToStringConverter.toString(item), modelToStringConverter.toString(submission));

      // The language is loaded before the type check, so a submission with an unknown source
      // locale fails with the locale error even when its item type would be unsupported.
      final LanguageModel languageModel = loadLanguageModelForSubmission(submission);

      CMSPreviewTicketModel previewTicket = null;

      // Products are tested first, then pages. Any other item type gets the not-supported
      // exception, and no ticket is created for it.
      if (item instanceof ProductModel)
      {
         logService.debug(LOGGER, GENERATE_TICKET_PRODUCT, modelToStringConverter.toString(item));
         previewTicket = productPreviewTicketGenerator.generatePreviewTicketFor(item, languageModel);
      }
      else if (item instanceof AbstractPageModel)
      {
         logService.debug(LOGGER, GENERATE_TICKET_PAGE, modelToStringConverter.toString(item));
         previewTicket = pagePreviewTicketGenerator.generatePreviewTicketFor(item, languageModel);
      }
      else
      {
         throw new CyvaVexNotSupportedException(logService.getMessage(UNSUPPORTED_TYPE_ERROR, modelToStringConverter.toString(item)));
      }

      // The ticket is never null here, because every branch that does not assign it has already
      // thrown.
      return cyvaVexUrlGenerator.generateContextUrlFor(previewTicket, item);
   }

   /**
    * Maps the submission's source locale ISO code to a platform language and rethrows
    * LocaleNotFoundException as a CyvaVexException that keeps it as the cause; the message does
    * not include the locale itself.
    */
   private LanguageModel loadLanguageModelForSubmission(final SubmissionModel submission) throws CyvaVexException
   {
      try
      {
         return systemLocalesService.isoCodeToLanguageModel(submission.getSourceLocale());
      }
      catch (LocaleNotFoundException e)
      {
         throw new CyvaVexException(logService.getMessage(LOCALE_NOT_FOUND_ERROR), e);
      }
   }

   /**
    * Rebuilds a PK from the stored numeric item id and loads that model; provideContextUrl treats
    * a null result as a missing item.
    */
   private ItemModel getItemForSubmission(final SubmissionModel submission)
   {
      return modelService.get(PK.fromLong(submission.getSubmissionItemId()));
   }
}
