/*
 * Builds the preview URL for an item from a CMS preview ticket. It takes the preview URL of the
 * item's site, keeps only its path, and appends /previewServlet. It then rebuilds the URL with the
 * configured host and secure port, the default scheme constant and a cmsTicketId query parameter.
 * Host and port come from platform configuration with defaults and the site from the site
 * provider; a malformed URL surfaces as a CyvaVexException wrapping the URISyntaxException.
 */
package com.dalverix.context.services.impl;

import com.google.common.base.Preconditions;
import com.dalverix.context.constants.CyvaVexConstants;
import com.dalverix.context.exception.CyvaVexException;
import com.dalverix.context.services.CyvaVexSiteProvider;
import com.dalverix.context.services.CyvaVexUrlGenerator;
import com.dalverix.core.log.LogService;
import com.dalverix.core.log.annotations.Loggable;
import com.dalverix.core.utils.log.ModelToStringConverter;

import de.hybris.platform.cms2.model.preview.CMSPreviewTicketModel;
import de.hybris.platform.cms2.model.site.CMSSiteModel;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.util.Config;

import java.net.URI;
import java.net.URISyntaxException;

import javax.annotation.Resource;

import org.apache.http.client.utils.URIBuilder;
import org.apache.log4j.Logger;

public class DefaultCyvaVexUrlGenerator implements CyvaVexUrlGenerator
{
   /**
    * These are message keys resolved by the log service, not literal log text.
    */
   private static final String GENERATED_URL = "log.context.service.generated_url";
   private static final String GENERATE_CONTEXT_URL_BY_TICKET = "log.context.generate_context_url_by_ticket";
   private static final String GENERATE_URL_TICKET = "log.context.service.generate_url_ticket";
   private static final String GENERATE_URL_ERROR = "log.context.service.generate_url_error";

   private static final Logger LOGGER = Logger.getLogger(DefaultCyvaVexUrlGenerator.class);

   @Resource
   private LogService logService;
   @Resource
   private CyvaVexSiteProvider cyvaVexSiteProvider;
   @Resource
   private ModelToStringConverter modelToStringConverter;

   @Override
   @Loggable(messageKey = GENERATE_CONTEXT_URL_BY_TICKET)
   public String generateContextUrlFor(final CMSPreviewTicketModel previewTicket, final ItemModel item)
         throws CyvaVexException
   {
      // A null ticket or item fails with NullPointerException before anything is logged.
      Preconditions.checkNotNull(previewTicket);
      Preconditions.checkNotNull(item);

      logService.info(LOGGER, GENERATE_URL_TICKET, modelToStringConverter.toString(previewTicket));
      try
      {
         final String host = Config.getString(CyvaVexConstants.CONFIG_CONTEXT_HTML_HOST, CyvaVexConstants.DEFAULT_CONTEXT_HOST);
         final int port = Config.getInt(CyvaVexConstants.CONFIG_CONTEXT_HTML_SECURE_PORT, CyvaVexConstants.DEFAULT_CONTEXT_SECURE_PORT);
         // The site's preview URL must be non-null, since it is searched for '?' below.
         final CMSSiteModel site = cyvaVexSiteProvider.findSiteFor(item);

         final String result = generatePreviewUrl(previewTicket.getId(), host, port, site.getPreviewURL());
         logService.info(LOGGER, GENERATED_URL, result);
         return result;
      }
      catch (final URISyntaxException e)
      {
         // Only URISyntaxException is wrapped; runtime failures propagate unchanged.
         throw new CyvaVexException(logService.getMessage(GENERATE_URL_ERROR), e);
      }
   }

   /**
    * Package-private and free of injected services, taking all of its inputs as arguments.
    */
   String generatePreviewUrl(final String ticketId, final String host, final int port, final String sitePreviewUrl)
         throws URISyntaxException
   {

      String justPath;
      // Drops any query string: "/store/en?site=a" leaves justPath as "/store/en".
      if (sitePreviewUrl.contains("?"))
      {
         final String[] split = sitePreviewUrl.split("\\?");
         justPath = split[0];
      }
      else
      {
         justPath = sitePreviewUrl;
      }

      final URI sitePreviewUri = new URI(justPath);
      // Only the path survives, so any scheme, host or port in the site URL is discarded;
      // "/store/en" becomes "/store/en/previewServlet", and an empty path gives "/previewServlet".
      final URI previewServletUri = new URI(sitePreviewUri.getPath() + '/' + "previewServlet");
      final URIBuilder builder = new URIBuilder(previewServletUri);

      // Scheme, host and port always come from constants and configuration, never from the site
      // URL.
      builder.setScheme(CyvaVexConstants.DEFAULT_HTTP_SCHEME).setHost(host).setPort(port);
      builder.addParameter("cmsTicketId", ticketId);

      return builder.build().toString();
   }
}
