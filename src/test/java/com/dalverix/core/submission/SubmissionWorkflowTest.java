/*
 * Unit tests that drive DefaultSubmissionService with Mockito mocks for its DAO, converter,
 * marshallers, Dalverix connector, URI service, adapter factory, config and locale service, and
 * check the status each path leaves on a SubmissionModel. The sending tests call sendItem for one
 * target language and read the status from expectedSubmission, which is both what the DAO returns
 * for that language and what modelService.create yields. The update tests call
 * forceUpdateItemForSubmission on a separate submission and expect FAILED when the target locale
 * cannot be resolved, when download fails, or when unmarshalling fails. setUp wires the shared
 * stubs that every path relies on.
 */
package com.dalverix.core.submission;

import static org.junit.Assert.assertEquals;
import static org.mockito.Matchers.any;
import static org.mockito.Matchers.anyString;
import static org.mockito.Matchers.same;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.dalverix.api.sdk.dto.file.UploadFileData;
import com.dalverix.api.sdk.file.response.FileLocaleStatus;
import com.dalverix.core.config.DalverixConfig;
import com.dalverix.core.connector.DalverixFileConnector;
import com.dalverix.core.connector.UploadContent;
import com.dalverix.core.connector.exceptions.LocaleNotFoundException;
import com.dalverix.core.connector.exceptions.DalverixConnectorException;
import com.dalverix.core.converters.DataConverter;
import com.dalverix.core.converters.exceptions.ConvertException;
import com.dalverix.core.dto.DataType;
import com.dalverix.core.enums.PropertyParser;
import com.dalverix.core.enums.SubmissionStatus;
import com.dalverix.core.handlers.TranslationHandler;
import com.dalverix.core.locale.SystemLocalesService;
import com.dalverix.core.log.LogService;
import com.dalverix.core.marshallers.DataMarshaller;
import com.dalverix.core.marshallers.DataUnmarshaller;
import com.dalverix.core.marshallers.exceptions.MarshallingException;
import com.dalverix.core.marshallers.exceptions.UnmarshallingException;
import com.dalverix.core.model.SubmissionModel;
import com.dalverix.core.submission.adapter.SubmissionAdapter;
import com.dalverix.core.submission.adapter.SubmissionAdapterFactory;
import com.dalverix.core.submission.dao.SubmissionDao;
import com.dalverix.core.submission.impl.DefaultSubmissionService;
import com.dalverix.core.utils.log.ModelToStringConverter;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.catalog.model.CatalogModel;
import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.core.PK;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.c2l.LanguageModel;
import de.hybris.platform.core.model.product.ProductModel;
import de.hybris.platform.core.model.user.UserModel;
import de.hybris.platform.servicelayer.model.ModelService;
import de.hybris.platform.servicelayer.user.UserService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.InjectMocks;
import org.mockito.Mock;
import org.mockito.runners.MockitoJUnitRunner;

/**
 * Test suite for {@link SubmissionService}
 */
@UnitTest
@RunWith(MockitoJUnitRunner.class)
public class SubmissionWorkflowTest
{
	/**
	 * Total word count the mocked file status reports to the service.
	 */
	private static final int WORDS = 100;
	/**
	 * URI the URI service returns for any adapter; the checkStatus and download stubs match only
	 * this value, so update tests set it as the submission's fileUri.
	 */
	private static final String FILE_URI = "fileUri";
	/**
	 * Payload of the stubbed download; the unmarshal failure stub matches this exact string.
	 */
	private static final String CORRECT_XML = "correct XML";
	private static final String CATALOG_VERSION = "catalogVersion";
	private static final String SOURCE_LOCALE_STRING = "sourceLocale";
	private static final String TARGET_LOCALE_STRING = "targetLocale";
	/**
	 * Returned for any LanguageModel given to languageModelToDalverixLocale, so connector stubs
	 * keyed on it match whatever language the service converts.
	 */
	private static final String DALVERIX_LOCALE = "Dalverix locale";
	private static final String FILE_ABSOLUTE_PATH = "fileAbsolutePath";
	/**
	 * Never stubbed in the locale service, so isoCodeToLanguageModel returns the mock default null
	 * for it instead of throwing.
	 */
	private static final String CORRECT_TARGET_LOCALE = "correct target locale";
	/**
	 * The one ISO code stubbed to throw LocaleNotFoundException from isoCodeToLanguageModel.
	 */
	private static final String INCORRECT_TARGET_LOCALE = "incorrect target locale";
	/**
	 * Locale that sourceLanguage maps to; the convert verifications expect exactly this value.
	 */
	private static final Locale SOURCE_LOCALE = Locale.UK;

	private UserModel fakeUser = new UserModel();
	private LanguageModel sourceLanguage = new LanguageModel();
	private LanguageModel chineseLanguage = new LanguageModel();
	private SubmissionModel jobSubmission = new SubmissionModel();
	/**
	 * Returned both by the DAO lookup for chineseLanguage and by modelService.create, so the
	 * sending tests can read the final status here on either path.
	 */
	private SubmissionModel expectedSubmission = new SubmissionModel();

	private List<LanguageModel> targetLocalesSingle = new ArrayList<>();
	private List<SubmissionModel> jobSubmissions = new ArrayList<>();

	/**
	 * Submission for the update tests; it is not returned by any stub and reaches the service only
	 * as the argument to forceUpdateItemForSubmission.
	 */
	private SubmissionModel submission = new SubmissionModel();

	/**
	 * A mock, not a new model, so its pk and catalog version can be stubbed.
	 */
	private ProductModel item = mock(ProductModel.class);
	private FileLocaleStatus fileLocaleStatus = mock(FileLocaleStatus.class);
	private CatalogModel catalogModel = mock(CatalogModel.class);
	private CatalogVersionModel catalogVersion = mock(CatalogVersionModel.class);

	/**
	 * Stays empty; verify compares arguments with equals, so the service must pass an empty map to
	 * convert for the verifications to hold.
	 */
	private Map<String, PropertyParser> propertyMappings = new HashMap<>();

	@InjectMocks
	private SubmissionService submissionService = new DefaultSubmissionService();
	@Mock
	private SubmissionDao submissionDao;
	@Mock
	private UserService userService;
	@Mock
	private DataConverter dataConverter;
	@Mock
	private DataMarshaller dataMarshaller;
	@Mock
	private DataUnmarshaller dataUnmarshaller;
	@Mock
	private ModelService modelService;
	@Mock
	private DalverixUriService dalverixUriService;
	@Mock
	private SubmissionAdapterFactory submissionAdapterFactory;
	@Mock
	private DalverixConfig dalverixConfig;
	@Mock
	private DalverixFileConnector dalverixFileConnector;
	@Mock
	private TranslationHandler translationHandler;
	@Mock
	private LogService logService;
	@Mock
	private SystemLocalesService systemLocalesService;
	@Mock
	private SubmissionAdapter submissionAdapter;
	@Mock
	private ModelToStringConverter modelToStringConverter;

	@Before
	public void setUp() throws Exception
	{
		when(submissionAdapter.getApplicableConfig()).thenReturn(dalverixConfig);
		when(submissionAdapter.getItem()).thenReturn(item);

		targetLocalesSingle.add(chineseLanguage);

		expectedSubmission.setSourceLocale(SOURCE_LOCALE_STRING);
		expectedSubmission.setTargetLocale(TARGET_LOCALE_STRING);

		sourceLanguage.setActive(Boolean.TRUE);
		sourceLanguage.setIsocode(SOURCE_LOCALE.toString());

		// mocks part
		when(catalogVersion.toString()).thenReturn(CATALOG_VERSION);
		when(catalogVersion.getVersion()).thenReturn(CATALOG_VERSION);
		when(userService.getCurrentUser()).thenReturn(fakeUser);
		when(item.getPk()).thenReturn(PK.BIG_PK);
		when(item.getCatalogVersion()).thenReturn(catalogVersion);

		// same() means only this chineseLanguage instance gets expectedSubmission; any other
		// LanguageModel gets the mock default null.
		when(submissionDao.getSubmissionFor(any(ItemModel.class), same(chineseLanguage)))
				.thenReturn(expectedSubmission);
		when(dalverixUriService.generateFileURI(any(SubmissionAdapter.class))).thenReturn(FILE_URI);
		when(dalverixUriService.generateFileAbsolutePath(any(SubmissionAdapter.class),
				anyString())).thenReturn(FILE_ABSOLUTE_PATH);

		// An item and any submission both resolve to the same adapter, whose config and item were
		// stubbed at the top of setUp, so sending and updating share one DalverixConfig.
		when(submissionAdapterFactory.getAdapterFor(item)).thenReturn(submissionAdapter);
		when(submissionAdapterFactory.getAdapterFor(any(SubmissionModel.class))).thenReturn(submissionAdapter);
		when(systemLocalesService.languageModelToLocale(sourceLanguage)).thenReturn(SOURCE_LOCALE);
		when(dalverixConfig.getSourceLocale()).thenReturn(sourceLanguage);
		when(dalverixConfig.languageModelToDalverixLocale(any(LanguageModel.class))).thenReturn(DALVERIX_LOCALE);
		when(systemLocalesService.isoCodeToLanguageModel(INCORRECT_TARGET_LOCALE))
				.thenThrow(new LocaleNotFoundException("Locale not found"));
		// Default download succeeds with CORRECT_XML; one update test overrides it to throw.
		when(dalverixFileConnector.download(dalverixConfig, FILE_URI, DALVERIX_LOCALE)).thenReturn(CORRECT_XML);
		// New submissions created through modelService come back as expectedSubmission.
		when(modelService.create(SubmissionModel.class)).thenReturn(expectedSubmission);

		when(catalogModel.getName()).thenReturn(CATALOG_VERSION);
		when(catalogVersion.getCatalog()).thenReturn(catalogModel);
		when(catalogVersion.getVersion()).thenReturn(CATALOG_VERSION);

		when(fileLocaleStatus.getTotalWordCount()).thenReturn(WORDS);

		jobSubmissions.add(jobSubmission);
	}

	@Test
	public void shouldSetInProgressAfterSuccessSubmissionPreparation() throws DalverixConnectorException, ConvertException
	{
		// Upload succeeds with an empty UploadFileData, which this test expects to leave the
		// submission IN_PROGRESS.
		when(dalverixFileConnector.upload(any(DalverixConfig.class), any(UploadContent.class)))
				.thenReturn(new UploadFileData());

		submissionService.sendItem(item, targetLocalesSingle);

		verify(submissionDao).getSubmissionFor(item, chineseLanguage);
		// Shows the item was converted in the source locale taken from the config's source
		// language.
		verify(dataConverter).convert(item, SOURCE_LOCALE, propertyMappings);

		assertEquals(SubmissionStatus.IN_PROGRESS, expectedSubmission.getStatus());
	}

	@Test
	public void shouldSetFailedAfterDalverixConnectorException() throws DalverixConnectorException, ConvertException
	{
		// Upload fails, so the submission is expected to end FAILED even though the lookup and
		// conversion still ran.
		when(dalverixFileConnector.upload(any(DalverixConfig.class), any(UploadContent.class)))
				.thenThrow(new DalverixConnectorException("Failed upload"));

		submissionService.sendItem(item, targetLocalesSingle);

		verify(submissionDao).getSubmissionFor(item, chineseLanguage);
		verify(dataConverter).convert(item, SOURCE_LOCALE, propertyMappings);

		assertEquals(SubmissionStatus.FAILED, expectedSubmission.getStatus());
	}

	@Test
	public void shouldSetFailedAfterConversionExceptions() throws DalverixConnectorException, ConvertException, MarshallingException
	{
		// Marshalling fails while upload is left unstubbed; conversion is still verified, so the
		// failure is expected after convert.
		when(dataMarshaller.marshal(any(DataType.class)))
				.thenThrow(
						new MarshallingException("Marshal exception occurred", new Exception("Marshal exception occurred"))
				);

		submissionService.sendItem(item, targetLocalesSingle);

		verify(submissionDao).getSubmissionFor(item, chineseLanguage);
		verify(dataConverter).convert(item, SOURCE_LOCALE, propertyMappings);

		assertEquals(SubmissionStatus.FAILED, expectedSubmission.getStatus());
	}

	@Test
	public void shouldSetFailedStatusWhenCouldNotIdentifyDalverixLocaleFromSubmission()
	{
		// isoCodeToLanguageModel is stubbed to throw for this code, so the service cannot resolve
		// the target language and is expected to mark the submission FAILED.
		submission.setTargetLocale(INCORRECT_TARGET_LOCALE);

		submissionService.forceUpdateItemForSubmission(submission);

		assertEquals(SubmissionStatus.FAILED, submission.getStatus());
	}

	@Test
	public void shouldSetFailedStatusWhenConnectorExceptionOccurredWhileUpdatingSubmission() throws DalverixConnectorException
	{
		// Must equal FILE_URI for the checkStatus and download stubs to match.
		submission.setFileUri(FILE_URI);
		submission.setTargetLocale(CORRECT_TARGET_LOCALE);
		// The status check succeeds, so the failure under test comes from the download stubbed on
		// the next line.
		when(dalverixFileConnector.checkStatus(dalverixConfig, FILE_URI, DALVERIX_LOCALE)).thenReturn(fileLocaleStatus);
		when(dalverixFileConnector.download(dalverixConfig, FILE_URI, DALVERIX_LOCALE))
				.thenThrow(new DalverixConnectorException("Failed update"));

		submissionService.forceUpdateItemForSubmission(submission);

		assertEquals(SubmissionStatus.FAILED, submission.getStatus());
	}

	@Test
	public void shouldSetFailedStatusWhenUnmarshalExceptionOccurredWhileUpdatingSubmission() throws DalverixConnectorException,
			UnmarshallingException
	{
		submission.setFileUri(FILE_URI);
		submission.setTargetLocale(CORRECT_TARGET_LOCALE);
		when(dalverixFileConnector.checkStatus(dalverixConfig, FILE_URI, DALVERIX_LOCALE)).thenReturn(fileLocaleStatus);
		// Download keeps its setUp stub returning CORRECT_XML, so this stub makes unmarshalling
		// the downloaded content the step that fails.
		when(dataUnmarshaller.unmarshal(CORRECT_XML))
				.thenThrow(new UnmarshallingException("Unmarshal Exception", new Exception("Unmarshal Exception")));

		submissionService.forceUpdateItemForSubmission(submission);

		assertEquals(SubmissionStatus.FAILED, submission.getStatus());
	}

}
