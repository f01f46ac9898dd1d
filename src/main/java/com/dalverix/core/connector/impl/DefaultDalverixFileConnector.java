/*
 * Wraps the Dalverix file SDK client to upload XML content, check translation status, download
 * translated files and read last-modified data. Each public method builds a fresh client from the
 * given configuration through FileApiClientAdapterFactory, calls one SDK operation, and turns
 * DalverixApiException into DalverixConnectorException with messages resolved through LogService
 * keys. Upload parameters and the callback URL are derived from the configuration and the content.
 * The last-modified lookup alone separates a missing project or file from other failures.
 */
package com.dalverix.core.connector.impl;

import com.dalverix.api.sdk.LibNameVersionHolder;
import com.dalverix.api.sdk.dto.file.FileLastModified;
import com.dalverix.api.sdk.dto.file.StringResponse;
import com.dalverix.api.sdk.dto.file.UploadFileData;
import com.dalverix.api.sdk.exceptions.DalverixApiException;
import com.dalverix.api.sdk.file.FileApiClient;
import com.dalverix.api.sdk.file.FileType;
import com.dalverix.api.sdk.file.parameters.FileLastModifiedParameterBuilder;
import com.dalverix.api.sdk.file.parameters.FileUploadParameterBuilder;
import com.dalverix.api.sdk.file.parameters.GetFileParameterBuilder;
import com.dalverix.api.sdk.file.response.FileLocaleStatus;
import com.dalverix.api.sdk.file.response.FileStatus;
import com.dalverix.core.config.DalverixConfig;
import com.dalverix.core.connector.DalverixFileConnector;
import com.dalverix.core.connector.UploadContent;
import com.dalverix.core.connector.exceptions.DalverixConnectorException;
import com.dalverix.core.connector.exceptions.UnrecoverableStateException;
import com.dalverix.core.log.LogService;
import com.dalverix.core.log.annotations.Loggable;

import java.io.InputStream;
import java.util.Collections;
import java.util.Properties;
import java.util.function.Predicate;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

@SuppressWarnings(
{ "javadoc", "PMD" })
public class DefaultDalverixFileConnector implements DalverixFileConnector
{
	private static final Logger LOGGER = Logger.getLogger(DefaultDalverixFileConnector.class);

	private static final String SUCCESS_RESPONSE_CODE = "SUCCESS";
	private static final String FILE_ENCODING = "UTF-8";
	// Default callback base used when the configuration has no callback domain; the callback token
	// is appended after a slash.
	private static final String CALLBACK_URL = "https://testdomain.com/smartlingwebservices/dalverix/callback";
	// Every upload declares its content as XML, encoded with FILE_ENCODING.
	private static final FileType FILE_TYPE = FileType.XML;
	// HTTP status that getFileLastModified reads as a missing project.
	private static final int NOT_FOUND = 404;

	// Directive key under which the content's namespace is sent with each upload.
	private static final String DALVERIX_NAMESPACE_DIRECTIVE = "dalverix.namespace";

	// Message keys that LogService resolves into log lines and exception messages; four of them
	// also label the Loggable methods.
	private static final String CONNECTOR_UPLOAD = "log.connector.upload";
	private static final String CONNECTOR_UPLOAD_UNSUCCESSFUL = "log.connector.upload_unsuccessful";
	private static final String CONNECTOR_UPLOAD_ERROR = "log.connector.upload_error";
	private static final String CONNECTOR_CHECK_STATUS = "log.connector.check_status";
	private static final String CONNECTOR_CHECK_STATUS_UNSUCCESSFUL = "log.connector.check_status_unsuccessful";
	private static final String CONNECTOR_CHECK_STATUS_ERROR = "log.connector.check_status_error";
	private static final String CONNECTOR_DOWNLOAD = "log.connector.download";
	private static final String CONNECTOR_DOWNLOAD_ERROR = "log.connector.download_error";
	private static final String CONNECTOR_LASTMODIFIED = "log.connector.lastmodified";
	private static final String CONNECTOR_LASTMODIFIED_ERROR = "log.connector.lastmodified_error";


	// Injected; formats failure messages and writes the error log lines.
	@Resource
	private LogService logService;
	// Injected; a new SDK client is built from it on every connector call, so each call uses the
	// credentials in the configuration it is given.
	@Resource
	private FileApiClientAdapterFactory fileApiClientAdapterFactory;



	// Sets static SDK identification on each instantiation; a failure to read the version never
	// stops construction.
	public DefaultDalverixFileConnector()
	{
		// Identify this client to the Dalverix SDK by name and build version
		LibNameVersionHolder.setClientLibName("hybris-connector");

		try
		{
			final Properties properties = new Properties();
			// If the build-number resource is absent, load receives null and throws, which the
			// catch below turns into a warning; the library name stays set and the version is left
			// unset.
			try (InputStream buildNumber = DefaultDalverixFileConnector.class.getClassLoader().getResourceAsStream(
					"solvadex.build.number"))
			{
				properties.load(buildNumber);
			}
			// A missing version key passes null to the SDK.
			LibNameVersionHolder.setClientLibVersion(properties.getProperty("version"));
		}
		catch (final Exception ex)
		{
			LOGGER.warn("Loading connector version failed", ex);
		}
	}

	@Override
	@Loggable(messageKey = CONNECTOR_UPLOAD)
	public UploadFileData upload(final DalverixConfig dalverixConfig, final UploadContent content)
			throws DalverixConnectorException
	{
		// Parameters are built and joined before the call so the catch block can report exactly
		// what was sent.
		final FileUploadParameterBuilder fileUploadParameterBuilder = buildUploadParameters(dalverixConfig, content);

		final String uploadParams = StringUtils.join(fileUploadParameterBuilder.getNameValueList().iterator(), ",");
		try
		{
			final FileApiClient fileApiClientAdapter = fileApiClientAdapterFactory.createFileApiAdapter(dalverixConfig);

			return fileApiClientAdapter.uploadFile(content.getFile(), fileUploadParameterBuilder);
		}
		catch (final DalverixApiException e)
		{
			// The log line and the exception message get the same arguments, so both name the
			// project, file URI, file, builder and joined parameters.
			logService.error(LOGGER, CONNECTOR_UPLOAD_UNSUCCESSFUL, dalverixConfig.getProjectId(), content.getFileUri(),
					content.getFile(), fileUploadParameterBuilder, uploadParams);
			final String errorMessage = logService.getMessage(CONNECTOR_UPLOAD_UNSUCCESSFUL, dalverixConfig.getProjectId(),
					content.getFileUri(), content.getFile(), fileUploadParameterBuilder, uploadParams);

			throw new DalverixConnectorException(errorMessage, e);
		}
	}

	// Starts from XML, UTF-8, the namespace directive, the prepared callback URL and full content
	// approval. Example: with auto-authorization on and locales de-DE and fr-FR, approval is
	// turned off and only those two locales are authorized, leaving locales that are already
	// authorized untouched.
	private FileUploadParameterBuilder buildUploadParameters(final DalverixConfig dalverixConfig,
			final UploadContent content)
	{
		final FileUploadParameterBuilder fileUploadParameterBuilder = new FileUploadParameterBuilder(FILE_TYPE,
				content.getFileUri()).callbackUrl(preparedCallbackUrl(dalverixConfig)).approveContent(Boolean.TRUE)
				.charset(FILE_ENCODING)
				.directives(Collections.singletonMap(DALVERIX_NAMESPACE_DIRECTIVE, content.getNamespace()));

		// With auto-authorization only the given locales are authorized instead of approving the whole content
		if (dalverixConfig.isAutoAuthorizeContent())
		{
			fileUploadParameterBuilder.approveContent(Boolean.FALSE).overwriteAuthorizedLocales(Boolean.FALSE)
					.localeIdsToAuthorize(content.getLocales());
		}

		return fileUploadParameterBuilder;
	}

	// Returns the status of one file for one locale. A null SDK response raises the
	// default-message exception, which is not a DalverixApiException, so it skips the logging in
	// the catch.
	@Override
	@Loggable(messageKey = CONNECTOR_CHECK_STATUS)
	public FileLocaleStatus checkStatus(final DalverixConfig dalverixConfig, final String fileUri,
			final String requestedDalverixLocale) throws DalverixConnectorException
	{
		try
		{
			final FileApiClient fileApiClientAdapter = fileApiClientAdapterFactory.createFileApiAdapter(dalverixConfig);

			final FileLocaleStatus fileStatusResponse = fileApiClientAdapter.getFileLocaleStatus(fileUri,
					requestedDalverixLocale);

			if (fileStatusResponse == null)
			{
				throw new DalverixConnectorException();
			}
			return fileStatusResponse;
		}
		catch (final DalverixApiException e)
		{
			logService.error(LOGGER, CONNECTOR_CHECK_STATUS_UNSUCCESSFUL, dalverixConfig.getProjectId(), fileUri,
					requestedDalverixLocale);
			final String errorMessage = logService.getMessage(CONNECTOR_CHECK_STATUS_UNSUCCESSFUL, dalverixConfig.getProjectId(),
					fileUri, requestedDalverixLocale, e);
			throw new DalverixConnectorException(errorMessage, e);
		}
	}

	// Returns the status of the whole file with no locale; API failures are wrapped with a
	// formatted message but no error log line is written.
	@Override
	public FileStatus checkStatusWithoutLocale(final DalverixConfig dalverixConfig, final String fileUri)
			throws DalverixConnectorException
	{
		try
		{
			final FileApiClient fileApiClientAdapter = fileApiClientAdapterFactory.createFileApiAdapter(dalverixConfig);
			final FileStatus fileStatusResponse = fileApiClientAdapter.getFileStatus(fileUri);

			// A null response or a negative total word count is treated as an invalid status and
			// rejected with the default-message exception.
			if (fileStatusResponse == null || fileStatusResponse.getTotalWordCount() < 0)
			{
				throw new DalverixConnectorException();
			}
			return fileStatusResponse;
		}
		catch (final DalverixApiException e)
		{
			final String errorMessage = logService.getMessage(CONNECTOR_CHECK_STATUS_UNSUCCESSFUL, dalverixConfig.getProjectId(),
					fileUri, e);
			throw new DalverixConnectorException(errorMessage, e);
		}
	}

	// Returns the translated contents as a string, fetched with the retrieval type from the
	// configuration.
	@Override
	@Loggable(messageKey = CONNECTOR_DOWNLOAD)
	public String download(final DalverixConfig dalverixConfig, final String fileUri, final String requestedDalverixLocale)
			throws DalverixConnectorException
	{
		try
		{
			final FileApiClient fileApiClientAdapter = fileApiClientAdapterFactory.createFileApiAdapter(dalverixConfig);

			// A null adapter is raised as an API exception so it takes the same log-and-wrap path
			// as SDK failures.
			if (fileApiClientAdapter == null)
			{
				throw new DalverixApiException("Adapter fail");
			}
			final StringResponse translatedContent = fileApiClientAdapter.getFile(new GetFileParameterBuilder(fileUri,
					requestedDalverixLocale).retrievalType(dalverixConfig.getRetrievalType()));
			return translatedContent.getContents();
		}
		catch (final DalverixApiException e)
		{
			logService.error(LOGGER, CONNECTOR_DOWNLOAD_ERROR, dalverixConfig.getProjectId(), fileUri, requestedDalverixLocale,
					e.getMessage());
			final String errorMessage = logService.getMessage(CONNECTOR_DOWNLOAD_ERROR, dalverixConfig.getProjectId(), fileUri,
					requestedDalverixLocale, e.getMessage());

			throw new DalverixConnectorException(errorMessage, e);
		}
	}

	// The exception type tells callers whether to retry: a 404 status or a file.not.found error
	// key gives UnrecoverableStateException, and anything else gives a plain
	// DalverixConnectorException. Because the former extends the latter, callers must catch the
	// subclass first to tell them apart.
	@Override
	@Loggable(messageKey = CONNECTOR_LASTMODIFIED)
	public FileLastModified getFileLastModified(final DalverixConfig dalverixConfig, final String fileUri)
			throws DalverixConnectorException
	{
		try
		{
			final FileApiClient fileApiClientAdapter = fileApiClientAdapterFactory.createFileApiAdapter(dalverixConfig);
			return fileApiClientAdapter.getLastModified(buildLastModifedParameters(fileUri));
		}
		catch (final DalverixApiException e)
		{
			// A missing project or file cannot be recovered by retrying
			if (e.getStatusCode() == NOT_FOUND)
			{
				throw new UnrecoverableStateException(String.format("Project not found: requestId='%s'", e.getRequestId()), e);
			}
			// The status check runs first, so a 404 is reported as a missing project even when its
			// errors also carry file.not.found.
			if (fileNotFound(e))
			{
				throw new UnrecoverableStateException(String.format("Failed get file last modified: requestId='%s'",
						e.getRequestId()), e);
			}
			throw new DalverixConnectorException(String.format("Failed get file last modified: requestId='%s'", e.getRequestId()),
					e);
		}
	}

	// True only when the exception carries a non-null list of original errors and at least one has
	// the key file.not.found; a null list gives false.
	private static boolean fileNotFound(final DalverixApiException e)
	{
		if (e.getOriginalErrors() != null
				&& e.getOriginalErrors().stream().map(com.dalverix.api.sdk.file.response.Error::getKey)
				.anyMatch(Predicate.isEqual("file.not.found")))
		{
			return true;
		}
		return false;
	}

	private FileLastModifiedParameterBuilder buildLastModifedParameters(final String fileUri)
	{
		return new FileLastModifiedParameterBuilder(fileUri);
	}

	// Returns null when callbacks are off; otherwise the token becomes the last path segment.
	// Example: domain D with token abc gives D followed by the callback path and /abc. A null or
	// empty domain falls back to CALLBACK_URL plus /abc.
	private String preparedCallbackUrl(final DalverixConfig dalverixConfig)
	{
		if (dalverixConfig.isUseCallback())
		{
			if (!StringUtils.isEmpty(dalverixConfig.getCallbackDomain()))
			{
				return new StringBuilder(dalverixConfig.getCallbackDomain()).append(
						"/smartlingwebservices/dalverix/callback/").append(dalverixConfig.getCallbackToken()).toString();
			}
			return new StringBuilder(CALLBACK_URL).append("/").append(dalverixConfig.getCallbackToken()).toString();

		}
		return null;
	}
}
