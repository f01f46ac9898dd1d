/*
 * Turns the preview response into the stream uploaded to the gateway. The whole body is read as
 * UTF-8 text, its length is logged, it is passed through a hook that subclasses can override, and
 * it is encoded back to UTF-8 bytes. The default hook only logs the first 400 characters and
 * returns the text unchanged.
 */
package com.dalverix.context.web.gateway.impl;

import com.dalverix.cms.gateway.client.command.GetHtmlCommand;
import com.dalverix.context.web.gateway.CyvaVexResponseHandler;
import com.dalverix.core.log.LogService;
import com.dalverix.core.log.annotations.Loggable;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.annotation.Resource;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.http.HttpResponse;
import org.apache.log4j.Logger;

public class SimpleCyvaVexResponseHandler implements CyvaVexResponseHandler {

	private static final String HANDLE_CONTEXT_RESPONSE = "log.context.handle_context_response";
	private static final String GENERATED_HTML = "log.context.handler.generated_html";
	private static final String HTML_RESPONSE_LENGTH = "log.context.gateway.html_response_length";

	private static final Logger LOGGER = Logger.getLogger(DefaultDalverixCmsGatewayClient.class);

	/**
	 * Set either by annotation injection or through the setter below; subclasses reach it through
	 * getLogService.
	 */
	@Resource
	private LogService logService;

	@Loggable(messageKey = HANDLE_CONTEXT_RESPONSE)
	@Override
	public InputStream handleResponseContent(final GetHtmlCommand request, final HttpResponse response) throws IOException {

		// The body is decoded as UTF-8 whatever charset the response declares.
		final String data = extractResponseData(request, response);

		logService.debug(LOGGER, HTML_RESPONSE_LENGTH, (long) data.length());

		return IOUtils.toInputStream(handleResponseData(data, request, response), StandardCharsets.UTF_8);
	}

	protected String extractResponseData(final GetHtmlCommand request, final HttpResponse response) throws IOException {

		final InputStream contentStream = response.getEntity().getContent();

		try {

			return IOUtils.toString(contentStream, StandardCharsets.UTF_8);

		} finally {

			// The content stream is closed even when reading fails, which releases the underlying
			// HTTP connection.
			IOUtils.closeQuietly(contentStream);
		}
	}

	/**
	 * Do nothing by default. Prints the beginning of the response data in debug logs.
	 */
	protected String handleResponseData(final String data, final GetHtmlCommand request, final HttpResponse response) throws IOException {

		// StringUtils.substring copes with text shorter than 400 characters by returning all of
		// it.
		logService.debug(LOGGER, GENERATED_HTML, StringUtils.substring(data, 0, 400));

		return data;
	}

	/**
	 * Lets subclasses log through the same service, since the field is private.
	 */
	protected LogService getLogService() {
		return logService;
	}

	public void setLogService(LogService logService) {
		this.logService = logService;
	}
}
