/*
 * Unit-tests DefaultDalverixFileConnector, with Mockito injecting mocks of the file API client,
 * its factory, the config and the log service. setUp makes the factory return the mocked client
 * for the mocked config, so each connector call reaches that client. The tests check that upload,
 * status check and download return the client's results unchanged. They also check that a
 * DalverixApiException from the client surfaces as DalverixConnectorException.
 */
package com.dalverix.core.connector;

import com.google.common.collect.ImmutableList;
import com.dalverix.api.sdk.dto.file.StringResponse;
import com.dalverix.api.sdk.dto.file.UploadFileData;
import com.dalverix.api.sdk.exceptions.DalverixApiException;
import com.dalverix.api.sdk.file.FileApiClient;
import com.dalverix.api.sdk.file.parameters.FileUploadParameterBuilder;
import com.dalverix.api.sdk.file.parameters.GetFileParameterBuilder;
import com.dalverix.api.sdk.file.parameters.RetrievalType;
import com.dalverix.api.sdk.file.response.FileLocaleStatus;
import com.dalverix.api.sdk.file.response.FileStatus;
import com.dalverix.api.sdk.file.response.Response;
import com.dalverix.core.config.DalverixConfig;
import com.dalverix.core.connector.exceptions.DalverixConnectorException;
import com.dalverix.core.connector.impl.DefaultDalverixFileConnector;
import com.dalverix.core.connector.impl.FileApiClientAdapterFactory;
import com.dalverix.core.log.LogService;

import de.hybris.bootstrap.annotations.UnitTest;

import java.io.File;
import java.util.Locale;

import junit.framework.Assert;

import org.apache.http.NameValuePair;
import org.hamcrest.Description;
import org.hamcrest.TypeSafeMatcher;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.InjectMocks;
import org.mockito.Matchers;
import org.mockito.Mock;
import org.mockito.Mockito;
import org.mockito.runners.MockitoJUnitRunner;

@UnitTest
@RunWith(MockitoJUnitRunner.class)
public class DefaultDalverixFileConnectorTest
{
	private static final String NAMESPACE = "namespace";
	private static final String FILE_URI = "fileUri111";
	/**
	 * Locale.SIMPLIFIED_CHINESE.toString() gives zh_CN, which the status test expects to reach the
	 * client unchanged.
	 */
	private static final String TEST_LOCALE = Locale.SIMPLIFIED_CHINESE.toString();
	private static final String DOWNLOADED_CONTENT = "contents";
	private static final String ENCODING = "UTF-8";
	private static final String SUCCESS_STATUS = "SUCCESS";
	private static final String FAILED_STATUS = "FAILED";
	private static final String DALVERIX_LOCALE = "dalverixLocale";
	private static final ImmutableList<String> DALVERIX_LOCALES = ImmutableList.of(DALVERIX_LOCALE);

	private StringResponse expectedDownloadResponse;
	private final UploadFileData expectedUploadData = new UploadFileData();
	private Response<UploadFileData> expectedUploadResponse;
	private Response<UploadFileData> failedUploadResponse;
	private final FileLocaleStatus expectedStatus = new FileLocaleStatus();
	private Response<FileStatus> expectedStatusResponse;
	private Response<FileStatus> failedStatusResponse;

	@InjectMocks
	private final DalverixFileConnector connector = new DefaultDalverixFileConnector();
	@Mock
	private DalverixConfig dalverixConfig;
	@Mock
	private FileApiClientAdapterFactory fileApiAdapterFactory;
	@Mock
	private FileApiClient fileApiAdapter;
	@Mock
	private LogService logService;

	@Before
	public void setUp() throws Exception
	{
		// The response carries DOWNLOADED_CONTENT as its string, which shouldDownloadFile checks
		// by identity.
		expectedDownloadResponse = new StringResponse(DOWNLOADED_CONTENT, DOWNLOADED_CONTENT.getBytes(ENCODING), ENCODING, true);

		// Each connector call must get its client from the factory for the given config; without
		// this stub the factory mock would return null.
		Mockito.when(fileApiAdapterFactory.createFileApiAdapter(dalverixConfig)).thenReturn(fileApiAdapter);
		Mockito.when(dalverixConfig.getRetrievalType()).thenReturn(RetrievalType.PSEUDO);
	}

	@Test
	public void shouldUploadFile() throws Exception
	{
		// Given
		File file = new File(FILE_URI);
		Mockito.when(fileApiAdapter.uploadFile(Matchers.any(File.class), Matchers.any(FileUploadParameterBuilder.class))).thenReturn(
				expectedUploadData);

		// When
		UploadFileData uploadFileData = connector.upload(dalverixConfig, contentOf(file));

		// Then
		Assert.assertSame(expectedUploadData, uploadFileData);
		// Besides returning the client's data, upload must pass the same File object and a
		// parameter builder holding dalverix.namespace set to the content's namespace.
		Mockito.verify(fileApiAdapter).uploadFile(Matchers.eq(file),
				Matchers.argThat(containsParameter("dalverix.namespace", NAMESPACE)));
	}

	@Test(expected = DalverixConnectorException.class)
	public void shouldThrowExceptionOnApiExceptionWhileUploading() throws Exception
	{
		// Given
		File file = new File(FILE_URI);
		// The client's API exception must not escape as it is; the test passes only if a
		// DalverixConnectorException is thrown instead.
		Mockito.when(fileApiAdapter.uploadFile(Matchers.any(File.class), Matchers.any(FileUploadParameterBuilder.class))).thenThrow(
				new DalverixApiException("message"));

		// When
		connector.upload(dalverixConfig, contentOf(file));
		// Then throws exception
	}

	/**
	 * Builds content with one locale and NAMESPACE, giving the upload tests the namespace that
	 * shouldUploadFile looks for.
	 */
	private static UploadContent contentOf(File file)
	{
		return UploadContent.contentForFile(file, FILE_URI)
				.withDalverixLocales(DALVERIX_LOCALES)
				.withNamespace(NAMESPACE)
				.build();
	}

	/**
	 * The status check must return the client's own object and forward the URI and locale in that
	 * order.
	 */
	@Test
	public void shouldCheckStatus() throws Exception
	{
		// Given
		Mockito.when(fileApiAdapter.getFileLocaleStatus(Matchers.anyString(), Matchers.anyString())).thenReturn(expectedStatus);

		// When
		Assert.assertSame(expectedStatus, connector.checkStatus(dalverixConfig, FILE_URI, TEST_LOCALE));

		// Then
		Mockito.verify(fileApiAdapter).getFileLocaleStatus(FILE_URI, TEST_LOCALE);
	}

	@Test(expected = DalverixConnectorException.class)
	public void shouldThrowExceptionOnApiExceptionWhileStatusCheck() throws Exception
	{
		Mockito.when(fileApiAdapter.getFileLocaleStatus(Matchers.anyString(), Matchers.anyString())).thenThrow(
				new DalverixApiException("message"));

		// When
		connector.checkStatus(dalverixConfig, FILE_URI, TEST_LOCALE);
		// Then throws exception
	}

	/**
	 * assertSame demands the very String held by the response, so the connector must return it
	 * rather than rebuild text from the bytes.
	 */
	@Test
	public void shouldDownloadFile() throws Exception
	{
		// Given
		Mockito.when(fileApiAdapter.getFile(Matchers.any(GetFileParameterBuilder.class))).thenReturn(expectedDownloadResponse);

		// When
		Assert.assertSame(DOWNLOADED_CONTENT, connector.download(dalverixConfig, FILE_URI, TEST_LOCALE));

		// Then
		Mockito.verify(fileApiAdapter).getFile(Matchers.any(GetFileParameterBuilder.class));
	}

	@Test(expected = DalverixConnectorException.class)
	public void shouldThrowExceptionOnApiExceptionWhileDownloading() throws Exception
	{
		Mockito.when(fileApiAdapter.getFile(Matchers.any(GetFileParameterBuilder.class))).thenThrow(
				new DalverixApiException("message"));

		// When
		connector.download(dalverixConfig, FILE_URI, TEST_LOCALE);
		// Then throws exception
	}

	/**
	 * Hamcrest matcher for Mockito's argThat that accepts a FileUploadParameterBuilder whose
	 * name-value list has an entry equal in both name and value. It scans the list in order and
	 * answers false when no entry matches or the list is empty.
	 */
	private static TypeSafeMatcher<FileUploadParameterBuilder> containsParameter(String name, String value)
	{
		return new TypeSafeMatcher<FileUploadParameterBuilder>()
		{
			@Override
			public void describeTo(Description description)
			{
				// Text shown when verification fails, for example Parameters that contain
				// 'dalverix.namespace' = "namespace".
				description.appendText("Parameters that contain '").appendText(name).appendText("' = ").appendValue(value);
			}

			@Override
			public boolean matchesSafely(FileUploadParameterBuilder item)
			{
				for (NameValuePair nameValuePair : item.getNameValueList())
				{
					// Both parts must match on the same pair; a name match with a different value
					// does not count.
					if (nameValuePair.getName().equals(name) && nameValuePair.getValue().equals(value))
					{
						return true;
					}
				}
				return false;
			}
		};
	}
}
