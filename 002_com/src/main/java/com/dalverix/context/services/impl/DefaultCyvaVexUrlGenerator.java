/*
 * Builds an HTTPS link to the previewServlet for a CMS preview ticket, to give context for an
 * item. generateContextUrlFor checks its inputs, reads the host and secure port from platform
 * configuration, and asks the site provider which CMS site owns the item. It then passes that
 * site's preview URL to generatePreviewUrl. Only the path of the site preview URL is kept; the
 * scheme, host and port are replaced. A malformed URI becomes a CyvaVexException carrying
 * a logged message.
 */
package com.dalverix.context.services.impl;

import com.google.common.base.Preconditions;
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

/**
 * Default implementation of the interface {@link CyvaVexUrlGenerator}
 */
public class DefaultCyvaVexUrlGenerator implements CyvaVexUrlGenerator
{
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
	public String generateContextUrlFor(final CMSPreviewTicketModel previewTicket, final ItemModel item) throws CyvaVexException
	{
		// Both arguments must be non-null; otherwise a NullPointerException is thrown before
		// anything is logged.
		Preconditions.checkNotNull(previewTicket);
		Preconditions.checkNotNull(item);
		logService.info(LOGGER, GENERATE_URL_TICKET, modelToStringConverter.toString(previewTicket));
		try
		{
			// When the keys are not configured, the defaults apply: localhost and 9002.
			final String htmlHost = Config.getString("dalverix.context.html.host", "localhost");
			final int htmlPort = Config.getInt("dalverix.context.html.securePort", 9002);
			final CMSSiteModel site = cyvaVexSiteProvider.findSiteFor(item);
			final String url = generatePreviewUrl(previewTicket.getId(), htmlHost, htmlPort, site.getPreviewURL());
			logService.info(LOGGER, GENERATED_URL, url);
			return url;
		}
		catch (final URISyntaxException e)
		{
			// Only URISyntaxException is wrapped here; other runtime failures propagate unchanged.
			throw new CyvaVexException(logService.getMessage(GENERATE_URL_ERROR), e);
		}
	}

	/**
	 * Generate preview URL.
	 *
	 * @param previewTicketId
	 * 		the preview ticket id
	 * @param htmlHost
	 * 		the html host
	 * @param htmlPort
	 * 		the html secure port
	 * @param sitePreviewURL
	 * 		the site preview URL
	 */
	String generatePreviewUrl(final String previewTicketId, final String htmlHost, final int htmlPort, final String sitePreviewURL)
			throws URISyntaxException
	{
		final URI siteURI = new URI(new StringBuilder(String.valueOf(new URI(sitePreviewURL).getPath())).append('/').append("previewServlet").toString());
		final URIBuilder uriBuilder = new URIBuilder(siteURI);
		uriBuilder.setScheme("https").setHost(htmlHost).setPort(htmlPort);
		// addParameter adds the ticket id as an encoded query value.
		uriBuilder.addParameter("cmsTicketId", previewTicketId);
		final String url = uriBuilder.build().toString();
		return url;
	}
}
