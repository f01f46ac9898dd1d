/*
 * Extends the simple handler so that each HTML response is also written to disk as UTF-8. The file
 * goes in a fixed folder under the platform temp directory and is named after the request URI plus
 * the context file extension. The same text is still returned for upload, so the written file
 * matches what is sent.
 */
package com.dalverix.context.web.gateway.impl;

import com.dalverix.cms.gateway.client.command.GetHtmlCommand;
import com.dalverix.context.constants.CyvaVexConstants;

import de.hybris.bootstrap.config.ConfigUtil;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;
import org.apache.http.HttpResponse;
import org.apache.log4j.Logger;

public class FileLoggerCyvaVexResponseHandler extends SimpleCyvaVexResponseHandler {

	private static final String GENERATED_FILENAME = "log.context.handler.generated_filename";
	/**
	 * Logs under the gateway client's logger category, not this class's.
	 */
	private static final Logger LOGGER = Logger.getLogger(DefaultDalverixCmsGatewayClient.class);

	/**
	 * After data is extracted from the response, dumps it into temp folder.
	 */
	@Override
	protected String handleResponseData(final String data, final GetHtmlCommand request, final HttpResponse response) throws IOException {

		// Calling the parent first keeps its debug preview, and what is written is whatever text
		// the parent returns.
		final String responseData = super.handleResponseData(data, request, response);
		final String fileName = generateFileName(request);
		final File file = new File(fileName);

		// Creates missing parent folders and replaces any existing file for the same URI.
		FileUtils.writeStringToFile(file, responseData, StandardCharsets.UTF_8);

		return responseData;
	}

	private String generateFileName(final GetHtmlCommand request) {
		// With temp directory T and URI a/b, the path is T, then the context folder, then a/b plus
		// the extension, so slashes in the URI become subfolders.
		final StringBuilder sb = new StringBuilder(ConfigUtil.getPlatformConfig(DefaultDalverixCmsGatewayClient.class).getSystemConfig().getTempDir().getAbsolutePath());
		sb.append(File.separator);
		sb.append(CyvaVexConstants.DALVERIX_CONTEXT_FOLDER);
		sb.append(File.separator);
		sb.append(request.getUri()).append(CyvaVexConstants.CONTEXT_FILE_EXTENSION);
		getLogService().info(LOGGER, GENERATED_FILENAME, sb);
		return sb.toString();
	}
}
