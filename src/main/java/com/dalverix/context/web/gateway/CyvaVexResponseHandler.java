package com.dalverix.context.web.gateway;

import com.dalverix.cms.gateway.client.command.GetHtmlCommand;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;

/**
 * Handles response after it's been transformed and returns stream to publish
 * to dalverix.
 */
public interface CyvaVexResponseHandler {

	/**
	 * Handles response after it's been transformed and returns stream to publish
	 * to dalverix.
	 */
	InputStream handleResponseContent(GetHtmlCommand request, HttpResponse response) throws IOException;
}
