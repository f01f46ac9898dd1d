/*
 * Connects to the CMS gateway using credentials and endpoints from the configuration, then answers
 * the gateway's commands. For HTML requests, it fetches a preview page from a URL built by the
 * context service, passes it through the response handler and uploads it. For resource requests,
 * it reads the content straight from the given URI and uploads it as a file. connect and
 * disconnect both lock the instance and share the client and connected fields; the inner handler
 * is built once per connection and keeps its own reference to the client for sending replies.
 * Commands run on a small thread pool passed to the client builder, and failures caught while
 * serving a command are answered with an error response.
 */
package com.dalverix.context.web.gateway.impl;

import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.dalverix.api.client.authentication.Authenticator;
import com.dalverix.cms.gateway.client.CmsGatewayClient;
import com.dalverix.cms.gateway.client.CmsGatewayClientBuilder;
import com.dalverix.cms.gateway.client.CmsGatewayClientException;
import com.dalverix.cms.gateway.client.command.BaseCommand;
import com.dalverix.cms.gateway.client.command.CommandChannelHandler;
import com.dalverix.cms.gateway.client.command.ErrorResponse;
import com.dalverix.cms.gateway.client.command.GetHtmlCommand;
import com.dalverix.cms.gateway.client.command.GetResourceCommand;
import com.dalverix.cms.gateway.client.upload.FileUpload;
import com.dalverix.cms.gateway.client.upload.HtmlUpload;
import com.dalverix.context.constants.CyvaVexConstants;
import com.dalverix.context.exception.CyvaVexException;
import com.dalverix.context.exception.CyvaVexNotSupportedException;
import com.dalverix.context.services.CyvaVexService;
import com.dalverix.context.utils.CyvaVexUtils;
import com.dalverix.context.web.gateway.DalverixCmsGatewayClient;
import com.dalverix.context.web.gateway.CyvaVexResponseHandler;
import com.dalverix.core.config.DalverixConfig;
import com.dalverix.core.log.LogService;
import com.dalverix.core.tenant.TenantCheckService;

import de.hybris.platform.servicelayer.session.Session;
import de.hybris.platform.servicelayer.session.SessionService;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.Executor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.HttpClientUtils;
import org.apache.log4j.Logger;
import org.springframework.http.HttpStatus;

public class DefaultDalverixCmsGatewayClient implements DalverixCmsGatewayClient {

	/**
	 * Message keys handed to the log service rather than literal log text.
	 */
	private static final String HTML_REQUESTED = "log.context.gateway.html_requested";
	private static final String HTML_RESPONSE_HEADERS = "log.context.gateway.html_response_headers";
	private static final String HTML_SENT = "log.context.gateway.html_sent";
	private static final String RESOURCE_REQUESTED = "log.context.gateway.resource_requested";
	private static final String RESOURCE_SENT = "log.context.gateway.resource_sent";

	private static final String CONNECTED = "log.context.gateway.connected";
	private static final String DISCONNECTED = "log.context.gateway.disconnected";
	private static final String GENERATED_CONTEXT_URL = "log.context.gateway.context_url";
	private static final String CONNECT_ERROR = "log.context.gateway.connect_error";
	private static final String DISCONNECT_ERROR = "log.context.gateway.disconnect_error";
	private static final String HTML_ERROR = "log.context.gateway.html_error";
	private static final String RESOURCE_ERROR = "log.context.gateway.resource_error";
	private static final String OPERATION_ERROR = "log.context.gateway.operation_error";
	private static final String REQUESTING_PREVIEW = "log.context.gateway.requesting_preview";
	private static final String HTML_ERROR_WITH_STATUS = "log.context.gateway.html_error_with_status";
	private static final String GENERATED_HTML_UPLOAD = "log.context.gateway.generated_html_upload";

	private static final Logger LOGGER = Logger.getLogger(DefaultDalverixCmsGatewayClient.class);

	private TenantCheckService tenantCheckService;
	private LogService logService;
	private DalverixConfig dalverixConfig;
	private CyvaVexService cyvaVexService;
	private CyvaVexResponseHandler cyvaVexResponseHandler;
	private SessionService sessionService;

	/**
	 * Replaced by each successful path through connect and set to null by disconnect once it has
	 * been closed.
	 */
	private CmsGatewayClient client;
	/**
	 * Set to true only after client.connect returns without throwing; isConnected reports this
	 * flag.
	 */
	private boolean connected = false;

	/**
	 * Passed to the client builder as the token type used alongside the authenticator.
	 */
	private static final String TOKEN_TYPE = "Bearer";

	/**
	 * Executor that executes all Dalverix client commands in separate threads
	 * (there is limit of 5 commands allowed to run in parallel)
	 */
	private Executor executor = executor();

	/**
	 * The pool starts with no threads and grows to at most 5, and idle threads end after 10
	 * seconds. A SynchronousQueue holds no waiting tasks, so a sixth concurrent command is not
	 * queued: CallerRunsPolicy runs it on the thread that submitted it. Threads are named
	 * context-loader-0, context-loader-1 and so on.
	 */
	public static Executor executor()
	{
		final ThreadFactory threadFactory = new ThreadFactoryBuilder()
				.setNameFormat("context-loader-%d")
				.build();
		return new ThreadPoolExecutor(0, 5,
				10L, TimeUnit.SECONDS,
				new SynchronousQueue(),
				threadFactory,
				new ThreadPoolExecutor.CallerRunsPolicy()
		);
	}

	@Override
	public void connect() {

		// Holding the instance lock makes the connected check and the client setup one step, so
		// two concurrent calls cannot both build a client.
		synchronized (this) {

			tenantCheckService.checkActiveTenant();

			if (isConnected()) {
				return;
			}

			try {

				final String userId = dalverixConfig.getUserId();
				final String userSecret = dalverixConfig.getUserSecret();
				final String projectId = dalverixConfig.getProjectId();
				final String webSocketEndpoint = dalverixConfig.getRequestUrl();
				final String uploadChannelEndpoint = dalverixConfig.getResponseUrl();

				final Authenticator authenticator = new Authenticator(userId, userSecret);

				client = CmsGatewayClientBuilder.create()
						.setProjectId(projectId)
						.setAuthenticator(authenticator)
						.setTokenType(TOKEN_TYPE)
						.setCommandExecutor(executor)
						.setCommandChannelEndpoint(webSocketEndpoint)
						.setUploadChannelEndpoint(uploadChannelEndpoint)
						.build();

				// The handler is built after client is assigned above, so the client reference it
				// captures is the one being connected here.
				final DalverixCommandChannelHandler channelHandler = new DalverixCommandChannelHandler(projectId);
				client.connect(channelHandler);

				connected = true;

			} catch (CmsGatewayClientException e) {
				// On a gateway error, the failure is logged and the flag stays false, so a later
				// connect call tries again.
				logService.error(LOGGER, CONNECT_ERROR, e);
				connected = false;
			}
		}
	}

	@Override
	public void disconnect() {

		synchronized (this) {

			tenantCheckService.checkActiveTenant();

			if (!isConnected()) {
				return;
			}

			try {

				// If close throws, client is not cleared and connected stays true, so a later
				// disconnect call can retry the close.
				if (client != null) {
					client.close();
					client = null;
				}

				connected = false;

			} catch (IOException e) {
				logService.error(LOGGER, DISCONNECT_ERROR, e);
			}
		}
	}

	@Override
	public boolean isConnected() {
		return connected;
	}

	/**
	 * Receives the gateway's callbacks for one connection. Each callback first checks the active
	 * tenant, and HTML and resource requests are each answered with exactly one upload or error
	 * response sent through the captured client.
	 */
	private class DalverixCommandChannelHandler implements CommandChannelHandler {

		private static final String HTML_REQUEST_HEADERS = "log.context.gateway.html_request_headers";
		private final String projectId;
		// the client this handler was connected with: a disconnect that clears the field leaves it to running commands
		private final CmsGatewayClient client = DefaultDalverixCmsGatewayClient.this.client;

		public DalverixCommandChannelHandler(final String projectId) {
			this.projectId = projectId;
		}

		@Override
		public void onConnect() {
			tenantCheckService.checkActiveTenant();
			logService.info(LOGGER, CONNECTED, projectId);
		}

		@Override
		public void onDisconnect() {
			tenantCheckService.checkActiveTenant();
			logService.info(LOGGER, DISCONNECTED, projectId);
		}

		@Override
		public void onError(Throwable e) {
			tenantCheckService.checkActiveTenant();
			logService.error(LOGGER, OPERATION_ERROR, e, projectId);

			// Only gateway client errors drop the connection, through the outer synchronized
			// disconnect; other errors are just logged.
			if (e instanceof CmsGatewayClientException) {
				disconnect();
			}
		}

		@Override
		public void onGetHtmlCommand(GetHtmlCommand request) {
			tenantCheckService.checkActiveTenant();
			logService.info(LOGGER, HTML_REQUESTED, request.getType(), request.getId(), request.getUri());
			// A new preview client is made for each command and closed in the finally block, so
			// cookies and redirects from one request do not carry into the next.
			final HttpClient httpClient = CyvaVexUtils.getPreviewClient();
			try
			{
				final String contextUrl = cyvaVexService.provideContextUrl(request.getUri());
				logService.info(LOGGER, GENERATED_CONTEXT_URL, contextUrl);
				final HttpGet httpGet = new HttpGet(contextUrl);

				final Session session = sessionService.getCurrentSession();
				// Forwarding the current session id as a JSESSIONID cookie makes the preview
				// request carry the same session; with no session, the request is sent without a
				// cookie.
				if (session != null) {
					final String sessionCookie = new StringBuilder("JSESSIONID=").append(session.getSessionId()).toString();
					httpGet.setHeader("cookie", sessionCookie);
				}

				logService.info(LOGGER, REQUESTING_PREVIEW, httpGet);
				traceHeaders(HTML_REQUEST_HEADERS, httpGet.getAllHeaders());

				final HttpResponse response = httpClient.execute(httpGet);
				traceHeaders(HTML_RESPONSE_HEADERS, response.getAllHeaders());

				final HttpStatus status = HttpStatus.valueOf(response.getStatusLine().getStatusCode());
				// Only 200 counts as success. A 404, for example, is answered with "Failed to
				// build context due to HTTP 404: Not Found".
				if (status == HttpStatus.OK)
				{
					final HtmlUpload upload = populateUpload(request, response);
					client.send(upload);
					logService.info(LOGGER, HTML_SENT);
				}
				else
				{
					logService.error(LOGGER, HTML_ERROR_WITH_STATUS, status, status.getReasonPhrase(), projectId);
					client.send(newErrorResponse(request, "Failed to build context due to HTTP %s: %s", status.value(), status.getReasonPhrase()));
				}
			} catch (CmsGatewayClientException | IOException e) {
				logService.error(LOGGER, HTML_ERROR, e, projectId);
				client.send(newErrorResponse(request, e));
			} catch (CyvaVexNotSupportedException e) {
				logService.info(LOGGER, e, "Context is not supported:");
				client.send(newErrorResponse(request, "It's not possible to provide context for this file"));
			} catch (CyvaVexException e) {
				logService.error(LOGGER, e.getMessage(), e);
				client.send(newErrorResponse(request, e));
			} finally {
				// Runs on every outcome, including after a successful upload, which releases the
				// pooled connections of this per-request client.
				HttpClientUtils.closeQuietly(httpClient);
			}
		}

		private void traceHeaders(final String messageKey, final Header[] headers) {

			// The header string is only built when trace is enabled, but it is then written
			// through the debug call.
			if (LOGGER.isTraceEnabled()) {

				logService.debug(LOGGER, messageKey, generateHeadersString(headers));
			}
		}

		/**
		 * Joins headers as "name: value" with a newline and tab between them. For example, Host: a
		 * and Accept: b give "Host: a\n\tAccept: b", and an empty array gives "".
		 */
		private String generateHeadersString(final Header[] headers) {

			final StringBuilder sb = new StringBuilder();

			for (final Header header : headers) {
				if (sb.length() > 0) {
					sb.append("\n\t");
				}
				// session cookies are credentials and are not written to the log
				final boolean cookieHeader = "cookie".equalsIgnoreCase(header.getName())
						|| "set-cookie".equalsIgnoreCase(header.getName());
				sb.append(header.getName()).append(": ").append(cookieHeader ? "***" : header.getValue());
			}

			return sb.toString();
		}

		/**
		 * The content stream comes from the response handler, which consumes the response body.
		 * This must therefore run before the finally block closes the preview client.
		 */
		private HtmlUpload populateUpload(GetHtmlCommand request, HttpResponse response) throws CyvaVexException, IOException {

			final HtmlUpload upload = new HtmlUpload(request);

			upload.setBaseUrl(dalverixConfig.getStaticResourceBaseUrl());
			upload.setPublicUrl(generatePublicUrl(request.getUri()));
			upload.setContentStream(cyvaVexResponseHandler.handleResponseContent(request, response));

			logService.debug(LOGGER, GENERATED_HTML_UPLOAD, upload.getBaseUrl(), upload.getPublicUrl());

			return upload;
		}

		/**
		 * String.valueOf turns a missing base URL into the text "null" instead of failing. With
		 * base B and URI page/home, the result is B/page/home followed by the context file
		 * extension.
		 */
		private String generatePublicUrl(final String uri) {
			return new StringBuilder(String.valueOf(dalverixConfig.getStaticResourceBaseUrl())).append("/").append(uri).append(CyvaVexConstants.CONTEXT_FILE_EXTENSION).toString();
		}

		@Override
		public void onGetResourceCommand(GetResourceCommand request) {
			tenantCheckService.checkActiveTenant();
			logService.debug(LOGGER, RESOURCE_REQUESTED, request.getType(), request.getId(), request.getUri());
			try {
				// The URI is opened as given, so its scheme decides which URL handler reads it.
				final URL url = new URL(request.getUri());
				final URLConnection urlConnection = url.openConnection();
				final FileUpload upload = new FileUpload(request);
				// A missing content type falls back to UTF-8 plain text, while the content
				// encoding is passed on as reported, which may be null.
				upload.setContentType(
						urlConnection.getContentType() == null ? "text/plain; charset=utf-8" : urlConnection.getContentType(),
						urlConnection.getContentEncoding());
				// The input stream is handed to the upload and is not closed in this method.
				upload.setContentStream(urlConnection.getInputStream());
				client.send(upload);
				logService.debug(LOGGER, RESOURCE_SENT);
			} catch (IOException | CmsGatewayClientException e) {
				logService.error(LOGGER, RESOURCE_ERROR, e, projectId);
				client.send(newErrorResponse(request, e));
			}
		}

		/**
		 * toString gives the exception class name followed by its message, if there is one.
		 */
		private ErrorResponse newErrorResponse(final BaseCommand request, final Exception cause) {

			final ErrorResponse errorResponse = new ErrorResponse(request);
			errorResponse.addErrorMessage(cause.toString());

			return errorResponse;
		}

		/**
		 * The message is used as a format string. With no arguments, text without % signs comes
		 * through unchanged, as with the fixed unsupported-context message.
		 */
		private ErrorResponse newErrorResponse(final BaseCommand request, final String message, final Object... args) {

			final ErrorResponse errorResponse = new ErrorResponse(request);
			errorResponse.addErrorMessage(String.format(message, args));

			return errorResponse;
		}
	}

	/**
	 * All six services are injected through these setters and must be set before connect, because
	 * connect and every handler callback use them without null checks.
	 */
	public void setTenantCheckService(TenantCheckService tenantCheckService) {
		this.tenantCheckService = tenantCheckService;
	}

	public void setLogService(LogService logService) {
		this.logService = logService;
	}

	public void setDalverixConfig(DalverixConfig dalverixConfig) {
		this.dalverixConfig = dalverixConfig;
	}

	public void setCyvaVexService(CyvaVexService cyvaVexService) {
		this.cyvaVexService = cyvaVexService;
	}

	public void setCyvaVexResponseHandler(CyvaVexResponseHandler cyvaVexResponseHandler) {
		this.cyvaVexResponseHandler = cyvaVexResponseHandler;
	}

	public void setSessionService(SessionService sessionService) {
		this.sessionService = sessionService;
	}

	@Override
	public DalverixConfig getDalverixConfig() {
		return this.dalverixConfig;
	}
}
