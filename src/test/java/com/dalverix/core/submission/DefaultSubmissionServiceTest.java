/*
 * Unit tests for DefaultSubmissionService, run with every collaborator replaced by a Mockito mock.
 * setUp wires the adapter factory, config, DAO, URI service and file connector so that each
 * service path runs without a platform. Sending converts, marshals and uploads an item per target
 * language, and updating checks status, downloads, unmarshals and hands data to the translation
 * handler. Forced and scheduled updates turn string counts into progress and status, and
 * synchronization groups submissions by file URI and compares last-modified times. Most tests
 * share one real expectedSubmission, which both the DAO and modelService.create return, so save
 * counts and status changes collect on that single object.
 */
package com.dalverix.core.submission;

import static com.dalverix.core.enums.SubmissionStatus.COMPLETED;
import static com.dalverix.core.enums.SubmissionStatus.FAILED;
import static com.dalverix.core.enums.SubmissionStatus.IN_PROGRESS;
import static com.dalverix.core.enums.SubmissionStatus.NEW;
import static junit.framework.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Matchers.any;
import static org.mockito.Matchers.anySetOf;
import static org.mockito.Matchers.anyString;
import static org.mockito.Matchers.eq;
import static org.mockito.Matchers.same;
import static org.mockito.Mockito.doThrow;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.only;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.dalverix.api.sdk.dto.file.FileLastModified;
import com.dalverix.api.sdk.dto.file.UploadFileData;
import com.dalverix.api.sdk.file.response.FileLocaleStatus;
import com.dalverix.api.sdk.file.response.FileStatus;
import com.dalverix.core.config.DalverixConfig;
import com.dalverix.core.connector.DalverixFileConnector;
import com.dalverix.core.connector.UploadContent;
import com.dalverix.core.connector.exceptions.LocaleNotFoundException;
import com.dalverix.core.connector.exceptions.PageLockedException;
import com.dalverix.core.connector.exceptions.DalverixConnectorException;
import com.dalverix.core.connector.exceptions.UnrecoverableStateException;
import com.dalverix.core.converters.DataConverter;
import com.dalverix.core.converters.exceptions.ConvertException;
import com.dalverix.core.dto.DataType;
import com.dalverix.core.enums.PropertyParser;
import com.dalverix.core.enums.SubmissionStatus;
import com.dalverix.core.handlers.TranslationHandler;
import com.dalverix.core.handlers.exceptions.HandleException;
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

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import junit.framework.Assert;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.Answers;
import org.mockito.ArgumentCaptor;
import org.mockito.InjectMocks;
import org.mockito.Mock;
import org.mockito.Mockito;
import org.mockito.runners.MockitoJUnitRunner;

@UnitTest
@RunWith(MockitoJUnitRunner.class)
public class DefaultSubmissionServiceTest
{
	private static final String SOURCE_LOCALE_STR = "sourceLocale";
	private static final String CATALOG_VERSION = "catalogVersion";
	private static final String ERROR_MESSAGE = "error message";

	/**
	 * setUp returns this value from every generateFileURI call, so sends use it whenever no test
	 * overrides that stub.
	 */
	private static final String FILE_URI = "fileUri";
	/**
	 * setUp returns this path from generateFileAbsolutePath, and tearDown deletes whatever ends up
	 * there.
	 */
	private static final String FILE_ABSOLUTE_PATH = "fileAbsolutePath";

	private static final String INCORRECT_LOCALE = "incorrect locale";
	private static final String CONNECTOR_EXCEPTION = "Connector exception";
	/**
	 * setUp stubs checkStatus only for this URI and the A and B URIs with TARGET_LOCALE_STR, so
	 * only submissions carrying one of them get fileLocaleStatus back.
	 */
	private static final String CORRECT_URI = "correct URI";
	private static final String TARGET_LOCALE_STR = "target locale";
	private static final String ITEM_TYPE_NAME = "item name";
	private static final String ITEM_IDENTIFIER = "item identifier";
	/**
	 * Paired with INCORRECT_LOCALE, this URI misses every checkStatus stub from setUp, so the
	 * tests that use it can stub a throwing call for that pair alone.
	 */
	private static final String INCORRECT_URI = "incorrect URI";

	/**
	 * setUp maps SOURCE_LANGUAGE to this locale, and dalverixConfig reports SOURCE_LANGUAGE as its
	 * source, so the convert verification with SOURCE_LOCALE only matches if the service resolves
	 * the source locale through that chain.
	 */
	private static final Locale SOURCE_LOCALE = Locale.UK;
	/**
	 * The typed constant lets shouldValidateInput pass null as an ItemModel argument without a
	 * cast.
	 */
	private static final ItemModel NULL_ITEM = null;
	private static final String CORRECT_URI_A = "correct URI A";
	private static final String CORRECT_URI_B = "correct URI B";
	/**
	 * Total string count that setUp stubs on fileLocaleStatus. When completed equals this and
	 * nothing stays authorized, progress is 100 percent.
	 */
	private static final int ALL_STRING_COUNT = 12;
	/**
	 * Half of ALL_STRING_COUNT. Six completed and six authorized strings give 6 of 12 done, the 50
	 * percent in HALF_PERCENT.
	 */
	private static final int PROCESS_STRING_COUNT = 6;
	/**
	 * Number of modelService.save calls the tests expect for one submission on a run that
	 * finishes. shouldHandleSingleItemSubmissionForMultipleLocales multiplies it by three
	 * languages to expect 6 saves.
	 */
	private static final int PER_UNINTERRUPTED_WORKFLOW = 2;

	/**
	 * Expected progress for 6 of 12 strings completed.
	 */
	private static final double HALF_PERCENT = 50D;
	private static final double COMPLETE_PERCENT = 100D;

	/**
	 * The item id the adapter reports in shouldWriteWarningToLogWhenNullSubmissionGotForItem,
	 * which must reach the warning log unchanged.
	 */
	private static final Long ITEM_ID = 0L;
	@InjectMocks
	private final SubmissionService submissionService = new DefaultSubmissionService();
	@Mock
	private SubmissionDao submissionDao;
	@Mock
	private ModelService modelService;
	@Mock
	private UserService userService;
	@Mock
	private DalverixUriService dalverixUriService;
	@Mock
	private DalverixConfig dalverixConfig;
	@Mock
	private DataConverter dataConverter;
	@Mock
	private DataMarshaller dataMarshaller;
	@Mock
	private DataUnmarshaller dataUnmarshaller;
	@Mock
	private TranslationHandler translationHandler;
	@Mock
	private DalverixFileConnector dalverixFileConnector;
	@Mock
	private SubmissionAdapterFactory submissionAdapterFactory;
	@Mock
	private LogService logService;
	@Mock
	private ModelToStringConverter modelToStringConverter;

	@Mock
	private SystemLocalesService systemLocalesService;

	/**
	 * Not injected; the service gets this item back from submissionAdapter.getItem(), and the
	 * adapter factory maps it to submissionAdapter.
	 */
	private ProductModel item = mock(ProductModel.class);
	private SubmissionAdapter submissionAdapter = mock(SubmissionAdapter.class);
	/**
	 * A real user that userService returns as the current user. The tests that make conversion or
	 * handling fail verify that the service sets it back as current user afterwards.
	 */
	private final UserModel fakeUser = new UserModel();

	/**
	 * A real model, not a mock, so the status, applied time and file URI the service sets can be
	 * read back with getters. setUp makes the DAO and modelService.create both return it.
	 */
	private SubmissionModel expectedSubmission;

	private List<SubmissionModel> expectedSubmissionList;

	/**
	 * A mock submission for forceUpdate and scheduledUpdate tests. Its file URI and target locale
	 * match the setUp checkStatus stub, so fileLocaleStatus reaches the service.
	 */
	private SubmissionModel submission = mock(SubmissionModel.class);

	/**
	 * Shared status object that every stubbed checkStatus returns; tests change its counts to
	 * drive progress calculation.
	 */
	private FileLocaleStatus fileLocaleStatus = mock(FileLocaleStatus.class);

	/**
	 * Real language models whose isocodes setUpLanguages fills in. Tests and stubs refer to these
	 * exact instances.
	 */
	private final LanguageModel SOURCE_LANGUAGE = new LanguageModel();
	
	private final LanguageModel GERMAN_LANGUAGE = new LanguageModel();
	
	private final LanguageModel JAPANESE_LANGUAGE = new LanguageModel();
	
	private final LanguageModel CHINESE_LANGUAGE = new LanguageModel();

	/**
	 * Holds only CHINESE_LANGUAGE, so a single-locale send makes one DAO lookup.
	 */
	private final List<LanguageModel> TARGET_LOCALES_SINGLE = new ArrayList<>();

	/**
	 * Holds three languages; the DAO stub returns the same expectedSubmission for all of them.
	 */
	private final List<LanguageModel> TARGET_LOCALES_MULTIPLE = new ArrayList<>();

	/**
	 * Submissions whose URIs, modified times and statuses each sync test stubs to decide which
	 * files need a status check or download.
	 */
	private SubmissionModel fileASubmission1 = mock(SubmissionModel.class);
	private SubmissionModel fileASubmission2 = mock(SubmissionModel.class);

	/**
	 * Three submissions that prepareFileB always gives CORRECT_URI_B, the current test date and
	 * IN_PROGRESS, so they share a URI with fileASubmission2.
	 */
	private SubmissionModel FileBSubmission1 = mock(SubmissionModel.class);
	private SubmissionModel FileBSubmission2 = mock(SubmissionModel.class);
	private SubmissionModel FileBSubmission3 = mock(SubmissionModel.class);

	/**
	 * Mocked collection whose iterator yields the three FileB submissions once; prepareFileB reads
	 * it.
	 */
	private Collection<SubmissionModel> filesB;

	private Iterator<SubmissionModel> singleFileB;

	/**
	 * Stays empty. Mockito matches raw arguments by equals, so the convert verification accepts
	 * any empty map the service passes.
	 */
	private Map<String, PropertyParser> propertyMappings = new HashMap<>();

	@Before
	@SuppressWarnings("unchecked")
	public void setUp() throws Exception
	{
		// Every adapter the factory returns hands back dalverixConfig and item, so config stubs
		// below apply to all service paths.
		when(submissionAdapter.getApplicableConfig()).thenReturn(dalverixConfig);
		when(submissionAdapter.getItem()).thenReturn(item);

		final CatalogVersionModel catalogVersion = mock(CatalogVersionModel.class);
		// Catalog version, catalog name and version all return fixed strings so the service can
		// build text from the item without a null.
		when(catalogVersion.toString()).thenReturn(CATALOG_VERSION);
		when(item.getPk()).thenReturn(PK.BIG_PK);
		when(item.getCatalogVersion()).thenReturn((catalogVersion));
		final CatalogModel catalogModel = mock(CatalogModel.class);
		when(catalogVersion.getCatalog()).thenReturn(catalogModel);
		when(catalogModel.getName()).thenReturn(CATALOG_VERSION);
		when(catalogVersion.getVersion()).thenReturn(CATALOG_VERSION);

		when(userService.getCurrentUser()).thenReturn(fakeUser);
		// Both the item lookup and any submission lookup return the same adapter. Tests that need
		// another adapter restub getAdapterFor(item) on their own.
		when(submissionAdapterFactory.getAdapterFor(item)).thenReturn(submissionAdapter);
		when(submissionAdapterFactory.getAdapterFor(any(SubmissionModel.class))).thenReturn(submissionAdapter);
		// Without this mapping convert would be called with a null locale and the convert
		// verifications would not match.
		when(systemLocalesService.languageModelToLocale(SOURCE_LANGUAGE)).thenReturn(SOURCE_LOCALE);

		setUpLanguages();

		expectedSubmission = new SubmissionModel();
		expectedSubmission.setSourceLocale(SOURCE_LOCALE_STR);
		expectedSubmission.setTargetLocale(TARGET_LOCALE_STR);
		expectedSubmissionList = ImmutableList.of(expectedSubmission);
		// Newly created submissions are expectedSubmission too, so a create-then-save flow counts
		// saves on the same object.
		when(modelService.create(SubmissionModel.class)).thenReturn(expectedSubmission);
		// The broader stub below also covers CHINESE_LANGUAGE, and both return expectedSubmission,
		// so every target language resolves to that one instance.
		when(submissionDao.getSubmissionFor(any(ItemModel.class), same(CHINESE_LANGUAGE))).thenReturn(expectedSubmission);
		when(dalverixUriService.generateFileURI(any(SubmissionAdapter.class))).thenReturn(FILE_URI);
		// The file path stub accepts any adapter and any string, so file writes during a send
		// always land at FILE_ABSOLUTE_PATH.
		when(dalverixUriService.generateFileAbsolutePath(any(SubmissionAdapter.class), anyString())).thenReturn(FILE_ABSOLUTE_PATH);
		when(submissionDao.getSubmissionFor(any(ItemModel.class), any(LanguageModel.class))).thenReturn(expectedSubmission);
		// Status-filtered lookups return a one-element list of expectedSubmission, which
		// shouldReturnSubmissionForSpecifiedItemAndStatus compares against.
		when(submissionDao.getSubmissionsFor(any(ItemModel.class), anySetOf(SubmissionStatus.class)))
				.thenReturn(expectedSubmissionList);
		// An empty DataType keeps the update path running into translationHandler.handle unless a
		// test makes unmarshalling throw.
		when(dataUnmarshaller.unmarshal(anyString())).thenReturn(new DataType());
		when(submission.getFileUri()).thenReturn(CORRECT_URI);
		when(submission.getTargetLocale()).thenReturn(TARGET_LOCALE_STR);
		// RETURNS_MOCKS makes this lookup hand back a mock LanguageModel instead of null, so
		// forceUpdate can resolve the mock submission's locale.
		when(systemLocalesService.isoCodeToLanguageModel(TARGET_LOCALE_STR)).thenAnswer(Answers.RETURNS_MOCKS.get());

		// Every language maps to TARGET_LOCALE_STR, which is the locale half of the checkStatus
		// stubs that follow.
		when(dalverixConfig.languageModelToDalverixLocale(any(LanguageModel.class)))
				.thenReturn(TARGET_LOCALE_STR);
		when(dalverixConfig.getSourceLocale()).thenReturn(SOURCE_LANGUAGE);
		when(dalverixFileConnector.checkStatus(dalverixConfig, CORRECT_URI, TARGET_LOCALE_STR))
				.thenReturn(fileLocaleStatus);
		when(dalverixFileConnector.checkStatus(dalverixConfig, CORRECT_URI_A, TARGET_LOCALE_STR))
				.thenReturn(fileLocaleStatus);
		when(dalverixFileConnector.checkStatus(dalverixConfig, CORRECT_URI_B, TARGET_LOCALE_STR))
				.thenReturn(fileLocaleStatus);
		// Default total of 12. Completed and authorized counts stay 0 unless a test stubs them,
		// since Mockito returns 0 for unstubbed int methods.
		when(fileLocaleStatus.getTotalStringCount()).thenReturn(ALL_STRING_COUNT);
		// Uploads succeed with an empty response by default; the connector exception test
		// overrides this.
		when(dalverixFileConnector.upload(any(DalverixConfig.class), any(UploadContent.class)))
				.thenReturn(new UploadFileData());

		setUpSubmissions();
	}

	@SuppressWarnings("unchecked")
	private void setUpSubmissions()
	{
		// hasNext answers true three times and then false, and next yields B1, B2 and B3 in that
		// order. The stubbed iterator is the same object each time, so filesB can be walked only
		// once per test, which is all prepareFileB needs.
		singleFileB = Mockito.mock(Iterator.class);

		Mockito.when(singleFileB.hasNext()).thenReturn(true, true, true, false);
		Mockito.when(singleFileB.next())
				.thenReturn(FileBSubmission1)
				.thenReturn(FileBSubmission2)
				.thenReturn(FileBSubmission3);

		filesB = Mockito.mock(Collection.class);
		Mockito.when(filesB.iterator()).thenReturn(singleFileB);
	}

	private void setUpLanguages()
	{
		// The isocodes come from the Locale constants. The warning test expects
		// Locale.SIMPLIFIED_CHINESE.toString() to reach the log, which only holds if the service
		// passes on CHINESE_LANGUAGE's isocode.
		SOURCE_LANGUAGE.setActive(Boolean.TRUE);
		SOURCE_LANGUAGE.setIsocode(SOURCE_LOCALE.toString());
		GERMAN_LANGUAGE.setActive(Boolean.TRUE);
		GERMAN_LANGUAGE.setIsocode(Locale.GERMAN.toString());
		JAPANESE_LANGUAGE.setActive(Boolean.TRUE);
		JAPANESE_LANGUAGE.setIsocode(Locale.JAPANESE.toString());
		CHINESE_LANGUAGE.setActive(Boolean.TRUE);
		CHINESE_LANGUAGE.setIsocode(Locale.SIMPLIFIED_CHINESE.toString());

		this.TARGET_LOCALES_SINGLE.add(CHINESE_LANGUAGE);

		this.TARGET_LOCALES_MULTIPLE.add(GERMAN_LANGUAGE);
		this.TARGET_LOCALES_MULTIPLE.add(JAPANESE_LANGUAGE);
		this.TARGET_LOCALES_MULTIPLE.add(CHINESE_LANGUAGE);
	}

	@After
	public void tearDown()
	{
		// deleteQuietly ignores a missing file, so tests that never write anything still tear down
		// without error.
		FileUtils.deleteQuietly(new File(FILE_ABSOLUTE_PATH));
	}

	@Test
	public void shouldHandleSingleItemSubmission() throws Exception
	{
		// One locale gives one DAO lookup, one conversion of the item in the source locale and one
		// upload.
		submissionService.sendItem(item, TARGET_LOCALES_SINGLE);

		verify(submissionDao).getSubmissionFor(item, CHINESE_LANGUAGE);
		verify(dataConverter).convert(item, SOURCE_LOCALE, propertyMappings);
		verify(dalverixFileConnector).upload(any(DalverixConfig.class), any(UploadContent.class));
	}

	@Test
	public void shouldResurrectCurrentSessionUserWhenDataConversionExceptionOccurrs() throws Exception
	{
		// Conversion fails for the source locale; the service must still restore fakeUser as
		// current session user.
		when(dataConverter.convert(item, SOURCE_LOCALE, propertyMappings))
				.thenThrow(new ConvertException("Conversion exception"));

		submissionService.sendItem(item, TARGET_LOCALES_SINGLE);
		verify(userService).setCurrentUser(fakeUser);
	}

	@Test
	public void shouldDoNothingWithNewOrFailedSubmissions()
	{
		// Neither NEW nor FAILED may lead to a save or status change. The never() checks count
		// across both calls, so the second block proves that neither status triggers a save.
		when(submission.getStatus()).thenReturn(NEW);
		submissionService.forceUpdateItemForSubmission(submission);

		verify(modelService, never()).save(submission);
		verify(submission, never()).setStatus(any(SubmissionStatus.class));

		when(submission.getStatus()).thenReturn(FAILED);
		submissionService.forceUpdateItemForSubmission(submission);

		verify(modelService, never()).save(submission);
		verify(submission, never()).setStatus(any(SubmissionStatus.class));
	}

	@Test
	public void shouldRemainInProgressStatusWhenPageLocked() throws HandleException, PageLockedException
	{
		// A real model whose URI and locale match the checkStatus stub. The handler throws
		// PageLockedException, and the status read back must still be IN_PROGRESS.
		SubmissionModel submission = new SubmissionModel();
		submission.setProgress(HALF_PERCENT);
		submission.setSubmissionItemId(ITEM_ID);
		submission.setFileUri(CORRECT_URI);
		submission.setTargetLocale(TARGET_LOCALE_STR);
		submission.setStatus(SubmissionStatus.IN_PROGRESS);
		doThrow(new PageLockedException("Page locked"))
				.when(translationHandler)
				.handle(any(DataType.class), any(Locale.class), any(Map.class));
		when(fileLocaleStatus.getTotalStringCount())
				.thenReturn(ALL_STRING_COUNT);

		submissionService.forceUpdateItemForSubmission(submission);

		assertEquals(SubmissionStatus.IN_PROGRESS, submission.getStatus());
	}

	@Test
	@SuppressWarnings(value = "unchecked")
	public void shouldCleanAppliedTimeAfterSubmissionSend() throws Exception
	{
		List<SubmissionModel> expectedSubmissions = new ArrayList<>();
		expectedSubmissions.add(submission);
		// The DAO returns an existing mock submission for the single locale, and resending it must
		// clear its applied time by setting it to null.
		when(submissionDao.getSubmissionsFor(item)).thenReturn(expectedSubmissions);
		when(submissionDao.getSubmissionFor(item, TARGET_LOCALES_SINGLE.get(0))).thenReturn(submission);

		submissionService.sendItem(item, TARGET_LOCALES_SINGLE);

		verify(submission).setAppliedTime(null);
	}

	@Test
	public void shouldHandleSingleItemSubmissionForMultipleLocales() throws Exception
	{
		submissionService.sendItem(item, TARGET_LOCALES_MULTIPLE);

		// Three languages give three DAO lookups, but conversion and upload happen once (only()
		// also forbids any other call on those mocks). Every lookup returns expectedSubmission, so
		// it gets 2 × 3 = 6 saves.
		verify(submissionDao).getSubmissionFor(item, CHINESE_LANGUAGE);
		verify(submissionDao).getSubmissionFor(item, JAPANESE_LANGUAGE);
		verify(submissionDao).getSubmissionFor(item, GERMAN_LANGUAGE);
		verify(dataConverter, only()).convert(item, SOURCE_LOCALE, propertyMappings);
		verify(dalverixFileConnector, only()).upload(any(DalverixConfig.class), any(UploadContent.class));

		verify(modelService, Mockito.times(PER_UNINTERRUPTED_WORKFLOW * TARGET_LOCALES_MULTIPLE.size()))
				.save(expectedSubmission);
	}

	@Test
	public void shouldSpecifyNamespaceDuringMarshalling() throws Exception
	{
		final String namespace = "test";
        // A local adapter replaces the setUp one for the item. Its namespace must end up in the
        // captured UploadContent.
        final SubmissionAdapter submissionAdapter = mock(SubmissionAdapter.class);
        when(submissionAdapter.getApplicableConfig()).thenReturn(dalverixConfig);
		when(submissionAdapter.getNamespace()).thenReturn(namespace);
        when(submissionAdapterFactory.getAdapterFor(item)).thenReturn(submissionAdapter);

		submissionService.sendItem(item, TARGET_LOCALES_SINGLE);
		ArgumentCaptor<UploadContent> contentCaptor = ArgumentCaptor.forClass(UploadContent.class);
		verify(dalverixFileConnector).upload(any(DalverixConfig.class), contentCaptor.capture());
		assertEquals("Namespace is not set", namespace, contentCaptor.getValue().getNamespace());
	}

	@Test
	public void shouldHandleMarshallingExceptionWhileSending() throws Exception
	{
		// Marshalling fails before upload. expectedSubmission still gets two saves and ends
		// FAILED.
		when(dataMarshaller.marshal(any(DataType.class)))
				.thenThrow(new MarshallingException(ERROR_MESSAGE, null));

		submissionService.sendItem(item, TARGET_LOCALES_SINGLE);

		assertEquals(FAILED, expectedSubmission.getStatus());
		verify(modelService, Mockito.times(2)).save(expectedSubmission);
	}

	@Test
	public void shouldHandleConnectorExceptionWhileSending() throws Exception
	{
		// The upload throws a connector exception; the outcome is the same as a marshalling
		// failure, FAILED after two saves.
		when(dalverixFileConnector.upload(any(DalverixConfig.class), any(UploadContent.class)))
				.thenThrow(new DalverixConnectorException(ERROR_MESSAGE));

		submissionService.sendItem(item, TARGET_LOCALES_SINGLE);

		assertEquals(FAILED, expectedSubmission.getStatus());
		verify(modelService, Mockito.times(2)).save(expectedSubmission);
	}

	@Test(expected = NullPointerException.class)
	public void shouldValidateInput()
	{
		// A null item must raise NullPointerException, so the verify line after it never runs.
		submissionService.sendItem(NULL_ITEM, TARGET_LOCALES_SINGLE);
		verify(modelService).save(expectedSubmission);
	}

	@Test
	public void shouldCheckStatusForSpecifiedItem()
	{
		// The status comes straight from the submission the DAO returns for the item and language.
		expectedSubmission.setStatus(SubmissionStatus.COMPLETED);
		assertEquals(SubmissionStatus.COMPLETED, submissionService.getItemSubmissionStatus(item, CHINESE_LANGUAGE));
	}

	@Test
	public void shouldReturnSubmissionsForSpecifiedStatus()
	{
		List<SubmissionModel> expectedSubmissions = ImmutableList.of(expectedSubmission);
		// The service must pass the status set through unchanged and return the DAO's list as it
		// is.
		when(submissionDao.getSubmissionsWithStatus(anySetOf(SubmissionStatus.class)))
				.thenReturn(expectedSubmissions);

		Set<SubmissionStatus> statuses = ImmutableSet.of(FAILED, NEW);
		assertEquals(expectedSubmissions, submissionService.getSubmissionsWithStatus(statuses));
		verify(submissionDao).getSubmissionsWithStatus(statuses);
	}

	@Test
	public void shouldReturnSubmissionsForSpecifiedItem()
	{
		List<SubmissionModel> expectedSubmissions = ImmutableList.of(new SubmissionModel());
		when(submissionDao.getSubmissionsFor(item)).thenReturn(expectedSubmissions);

		assertEquals(expectedSubmissions, submissionService.getAllSubmissionsFor(item));
		verify(submissionDao).getSubmissionsFor(item);
	}

	@Test
	public void shouldReturnSubmissionForSpecifiedItemAndLocale()
	{
		assertEquals(expectedSubmission, submissionService.getSubmissionFor(item, CHINESE_LANGUAGE));
		verify(submissionDao).getSubmissionFor(item, CHINESE_LANGUAGE);
	}

	@Test
	public void shouldReturnSubmissionForSpecifiedItemAndStatus()
	{
		Set<SubmissionStatus> statuses = ImmutableSet.of(IN_PROGRESS);
		assertEquals(expectedSubmissionList, submissionService.getSubmissionsFor(item, statuses));
		verify(submissionDao).getSubmissionsFor(item, statuses);
	}

	@Test
	public void shouldHandleSingleItemUpdate() throws Exception
	{
		// expectedSubmission has no file URI, so checkStatus is stubbed for a null URI to let the
		// update go on to download, unmarshal and handle. Two saves and a set applied time are
		// expected.
		when(dalverixFileConnector.checkStatus(dalverixConfig, null, TARGET_LOCALE_STR))
				.thenReturn(fileLocaleStatus);

		submissionService.updateItem(item, CHINESE_LANGUAGE);

		verify(dalverixFileConnector).download(any(DalverixConfig.class), anyString(), anyString());
		verify(dataUnmarshaller).unmarshal(anyString());
		verify(translationHandler).handle(any(DataType.class), any(Locale.class), any(Map.class));

		verify(modelService, Mockito.times(PER_UNINTERRUPTED_WORKFLOW)).save(expectedSubmission);
		assertNotNull(expectedSubmission.getAppliedTime());
	}

	@Test
	public void shouldHandleMarshallingExceptionWhileUpdating() throws Exception
	{

		when(dalverixFileConnector.checkStatus(dalverixConfig, null, TARGET_LOCALE_STR))
				.thenReturn(fileLocaleStatus);

		// Unmarshalling the downloaded content throws, so the handler is never reached; two saves
		// and FAILED.
		when(dataUnmarshaller.unmarshal(anyString()))
				.thenThrow(new UnmarshallingException(ERROR_MESSAGE, null));

		submissionService.updateItem(item, CHINESE_LANGUAGE);

		verify(modelService, Mockito.times(PER_UNINTERRUPTED_WORKFLOW)).save(expectedSubmission);
		assertEquals(FAILED, expectedSubmission.getStatus());
	}

	@Test
	public void shouldResurrectCurrentSessionUserWhenHandleExceptionOccurrs() throws Exception
	{
		when(dalverixFileConnector.checkStatus(dalverixConfig, null, TARGET_LOCALE_STR))
				.thenReturn(fileLocaleStatus);
		// The handler fails; the service must restore fakeUser and mark the submission FAILED.
		doThrow(new HandleException("Handle exception"))
				.when(translationHandler)
				.handle(any(DataType.class), any(Locale.class), any(Map.class));

		submissionService.updateItem(item, CHINESE_LANGUAGE);

		verify(userService).setCurrentUser(fakeUser);
		assertEquals(FAILED, expectedSubmission.getStatus());
	}

	@Test
	public void shouldHandleConnectorExceptionWhileUpdating() throws Exception
	{
		// Setting CORRECT_URI makes checkStatus return fileLocaleStatus, so the failure comes from
		// download, which throws.
		expectedSubmission.setFileUri(CORRECT_URI);
		when(fileLocaleStatus.getTotalStringCount()).thenReturn(PROCESS_STRING_COUNT);
		when(dalverixFileConnector.download(any(DalverixConfig.class), anyString(), anyString()))
				.thenThrow(new DalverixConnectorException(ERROR_MESSAGE));
		submissionService.updateItem(item, CHINESE_LANGUAGE);

		verify(modelService, Mockito.times(PER_UNINTERRUPTED_WORKFLOW)).save(expectedSubmission);
		assertEquals(FAILED, expectedSubmission.getStatus());
	}

	@Test
	public void shouldSetSubmissionStatusToFailedOnConnectorException() throws Exception
	{
		// An unmatched URI and locale pair whose status check throws. The submission must be set
		// to FAILED and saved exactly once.
		when(submission.getFileUri()).thenReturn(INCORRECT_URI);
		when(submission.getTargetLocale()).thenReturn(INCORRECT_LOCALE);

		when(dalverixConfig.languageModelToDalverixLocale(any(LanguageModel.class)))
				.thenReturn(INCORRECT_LOCALE);
		when(dalverixFileConnector.checkStatus(dalverixConfig, INCORRECT_URI, INCORRECT_LOCALE))
				.thenThrow(new DalverixConnectorException(CONNECTOR_EXCEPTION));

		submissionService.forceUpdateItemForSubmission(submission);

		verify(modelService).save(submission);
		verify(submission).setStatus(FAILED);
	}

	@Test
	public void shouldSetSubmissionStatusToFailedWhenLocaleNotFound() throws Exception
	{
		when(submission.getFileUri()).thenReturn(INCORRECT_URI);
		when(submission.getTargetLocale()).thenReturn(INCORRECT_LOCALE);

		// Resolving the submission's locale throws LocaleNotFoundException, which must also end in
		// FAILED and one save.
		when(systemLocalesService.isoCodeToLanguageModel(INCORRECT_LOCALE))
				.thenThrow(new LocaleNotFoundException(ERROR_MESSAGE));

		submissionService.forceUpdateItemForSubmission(submission);

		verify(modelService).save(submission);
		verify(submission).setStatus(FAILED);
	}

	@Test
	public void shouldUpdateProgressAndStatusWhenProgressIsIncomplete() throws Exception
	{
		// 6 completed and 6 authorized of 12 strings give 50 percent. Only the progress value is
		// checked exactly; the status may be any value.
		when(fileLocaleStatus.getCompletedStringCount())
				.thenReturn(PROCESS_STRING_COUNT);
		when(fileLocaleStatus.getAuthorizedStringCount()).thenReturn(PROCESS_STRING_COUNT);

		submissionService.forceUpdateItemForSubmission(submission);

		verify(submission).setProgress(HALF_PERCENT);
		verify(submission).setStatus(any(SubmissionStatus.class));
	}

	@Test
	public void shouldUpdateProgressAndStatusWhenProgressIsComplete() throws Exception
	{

		// All 12 strings are completed and nothing stays authorized, so progress is 100. The test
		// then expects progress set once to 100 and once to -1, and the status set to COMPLETED.
		when(fileLocaleStatus.getCompletedStringCount())
				.thenReturn(ALL_STRING_COUNT);
		when(submission.getProgress()).thenReturn(COMPLETE_PERCENT);

		submissionService.forceUpdateItemForSubmission(submission);

		verify(submission).setProgress(COMPLETE_PERCENT);
		verify(submission).setProgress(new Double(-1D));
		verify(submission).setStatus(COMPLETED);
	}

	@Test
	public void shouldApplyTranslationForCompleteSubmissionFromJob() throws Exception
	{

		// The scheduled path with full progress must give the same results as the forced path:
		// progress 100, then -1, and COMPLETED.
		when(fileLocaleStatus.getCompletedStringCount())
				.thenReturn(ALL_STRING_COUNT);
		when(submission.getProgress()).thenReturn(COMPLETE_PERCENT);

		submissionService.scheduledUpdateItemForSubmission(submission);

		verify(submission).setProgress(COMPLETE_PERCENT);
		verify(submission).setProgress(new Double(-1D));
		verify(submission).setStatus(COMPLETED);
	}

	@Test
	public void shouldNotApplyTranslationButUpdateProgressForIncompleteSubmissionFromJob() throws Exception
	{

		// At 6 of 12 the scheduled path records 50 percent and must not mark the submission
		// COMPLETED.
		when(fileLocaleStatus.getCompletedStringCount())
				.thenReturn(PROCESS_STRING_COUNT);
		when(fileLocaleStatus.getAuthorizedStringCount()).thenReturn(PROCESS_STRING_COUNT);
		when(submission.getProgress()).thenReturn(HALF_PERCENT);

		submissionService.scheduledUpdateItemForSubmission(submission);

		verify(submission).setProgress(HALF_PERCENT);
		verify(submission, never()).setStatus(COMPLETED);
	}

	@Test
	public void shouldUpdateProgressToCompletedStatus() throws Exception
	{
		// A submission already reported as COMPLETED still gets its progress written as 100 and
		// two saves.
		when(fileLocaleStatus.getCompletedStringCount()).thenReturn(ALL_STRING_COUNT);
		when(submission.getStatus())
				.thenReturn(SubmissionStatus.COMPLETED);

		submissionService.forceUpdateItemForSubmission(submission);

		verify(submission).setProgress(COMPLETE_PERCENT);
		verify(modelService, Mockito.times(PER_UNINTERRUPTED_WORKFLOW)).save(submission);
	}

	@Test
	public void shouldNotUpdateInProgressStatus() throws Exception
	{
		// An IN_PROGRESS submission at 6 of 12 gets 50 percent and two saves.
		when(fileLocaleStatus.getCompletedStringCount()).thenReturn(PROCESS_STRING_COUNT);
		when(fileLocaleStatus.getAuthorizedStringCount()).thenReturn(PROCESS_STRING_COUNT);
		when(submission.getStatus())
				.thenReturn(SubmissionStatus.IN_PROGRESS);

		submissionService.forceUpdateItemForSubmission(submission);

		verify(submission).setProgress(HALF_PERCENT);
		verify(modelService, Mockito.times(PER_UNINTERRUPTED_WORKFLOW)).save(submission);
	}

	@Test
	public void shouldUpdateCompleteSubmissions() throws Exception
	{
		// No completed count is stubbed, so it reads 0, but the submission reports progress 100.
		// Status COMPLETED and an applied time are expected.
		when(fileLocaleStatus.getTotalStringCount()).thenReturn(ALL_STRING_COUNT);
		when(submission.getProgress()).thenReturn(COMPLETE_PERCENT);
		submissionService.forceUpdateItemForSubmission(submission);

		verify(submission).setStatus(COMPLETED);
		verify(submission).setAppliedTime(any(Date.class));
		verify(modelService, Mockito.times(PER_UNINTERRUPTED_WORKFLOW)).save(submission);
	}

	@Test
	public void shouldUpdateOnlyApplyTimeForIncompleteSubmissions() throws Exception
	{
		// With reported progress at 50 the applied time is still set, but COMPLETED must never be.
		when(fileLocaleStatus.getTotalStringCount()).thenReturn(ALL_STRING_COUNT);
		when(submission.getProgress()).thenReturn(HALF_PERCENT);
		submissionService.forceUpdateItemForSubmission(submission);

		verify(submission, never()).setStatus(COMPLETED);
		verify(submission).setAppliedTime(any(Date.class));
		verify(modelService, Mockito.times(PER_UNINTERRUPTED_WORKFLOW)).save(submission);
	}

	@Test
	public void shouldHandleConnectorExceptionAndSetFailedStatus() throws Exception
	{
		// checkStatus throws for any arguments, so the counts stubbed here are never read. FAILED
		// must be set with a single save, one fewer than a run that finishes.
		when(fileLocaleStatus.getCompletedStringCount()).thenReturn(0);
		when(fileLocaleStatus.getTotalStringCount()).thenReturn(PROCESS_STRING_COUNT);
		doThrow(new DalverixConnectorException())
				.when(dalverixFileConnector)
				.checkStatus(any(), any(), any());

		submissionService.forceUpdateItemForSubmission(submission);

		verify(submission).setStatus(FAILED);
		verify(modelService).save(submission);
	}

	@Test
	public void shouldHandleIllegalArgumentExceptionForIncorrectLocale() throws Exception
	{
		// An IllegalArgumentException from the handler must also mark the submission FAILED.
		doThrow(new IllegalArgumentException(ERROR_MESSAGE))
				.when(translationHandler)
				.handle(any(DataType.class), any(Locale.class), any(Map.class));

		submissionService.forceUpdateItemForSubmission(submission);

		verify(submission).setStatus(FAILED);
	}


	@Test
	public void shouldWriteWarningToLogWhenNullSubmissionGotForItem()
	{
		// A local adapter supplies item type, identifier and id, and the DAO returns no
		// submission. The warning must carry these three values plus the Chinese isocode.
		SubmissionAdapter submissionAdapter = Mockito.mock(SubmissionAdapter.class);
		when(submissionAdapter.getItemId()).thenReturn(ITEM_ID);
		when(submissionAdapter.getItemTypeName()).thenReturn(ITEM_TYPE_NAME);
		when(submissionAdapter.getItemIdentifier()).thenReturn(ITEM_IDENTIFIER);
		when(submissionAdapterFactory.getAdapterFor(item)).thenReturn(submissionAdapter);
		when(submissionDao.getSubmissionFor(item, TARGET_LOCALES_SINGLE.get(0))).thenReturn(null);

		submissionService.updateItem(item, TARGET_LOCALES_SINGLE.get(0));

		verify(logService).warn(
				any(Logger.class),
				eq("log.submission.not_found"),
				eq(ITEM_TYPE_NAME),
				eq(ITEM_IDENTIFIER),
				eq(ITEM_ID),
				eq(Locale.SIMPLIFIED_CHINESE.toString()));
	}

	@Test
	public void shouldSendSubmissionsCreatingThem() throws Exception
	{
		List<SubmissionModel> expectedSubmissions = new ArrayList<>();
		expectedSubmissions.add(submission);
		when(submissionDao.getSubmissionsFor(item)).thenReturn(expectedSubmissions);
		// No submission exists for the locale, so the service must log the new-submission key,
		// create one through modelService and save it twice.
		when(submissionDao.getSubmissionFor(item, TARGET_LOCALES_SINGLE.get(0))).thenReturn(null);

		submissionService.sendItem(item, TARGET_LOCALES_SINGLE);

		verify(logService).debug(any(Logger.class), eq("log.submission.new"));
		verify(modelService).create(SubmissionModel.class);
		verify(modelService, Mockito.times(PER_UNINTERRUPTED_WORKFLOW)).save(Mockito.any(SubmissionModel.class));
	}

	@Test
	public void shouldNothingIsChangedSubmissions() throws Exception
	{
		// Five submissions over two URIs: fileASubmission1 on A, and fileASubmission2 plus three
		// FileB submissions on B. One last-modified lookup per URI gives the two expected calls.
		// Every stored modified time is the same current date, so no status check is expected.
		Collection<SubmissionModel> expectedSubmissions = new ArrayList<>();

		final Date testDate = new Date();

		prepareFileB(testDate, expectedSubmissions);

		when(fileASubmission1.getFileUri()).thenReturn(CORRECT_URI_A);
		when(fileASubmission1.getModifiedtime()).thenReturn(testDate);
		when(fileASubmission1.getStatus()).thenReturn(SubmissionStatus.IN_PROGRESS);

		when(fileASubmission2.getFileUri()).thenReturn(CORRECT_URI_B);
		when(fileASubmission2.getModifiedtime()).thenReturn(testDate);
		when(fileASubmission2.getStatus()).thenReturn(SubmissionStatus.IN_PROGRESS);

		expectedSubmissions.add(fileASubmission1);
		expectedSubmissions.add(fileASubmission2);

		when(submissionDao.getSubmissionsByURI(eq(fileASubmission1.getFileUri())))
				.thenReturn(Collections.singletonList(fileASubmission1));
		when(submissionDao.getSubmissionsByURI(eq(fileASubmission2.getFileUri())))
				.thenReturn(Collections.singletonList(fileASubmission1));

		submissionService.synchronizeAllSubmissions(expectedSubmissions);

		verify(dalverixFileConnector, Mockito.times(2)).getFileLastModified(any(DalverixConfig.class),
				any(String.class));

		verify(dalverixFileConnector, Mockito.times(0)).checkStatus(any(DalverixConfig.class),
				any(String.class), anyString());

	}

	@Test
	public void shouldFailSubmissionIfNoCorrespondingDalverixLocale() throws Exception
	{
		Collection<SubmissionModel> expectedSubmissions = new ArrayList<>();

		// A real model on URI A. The last-modified lookup throws UnrecoverableStateException, and
		// the last model passed to save must be FAILED.
		SubmissionModel submissionModel = getSubmissionModel();

		when(submissionDao.getSubmissionsByURI(any()))
				.thenReturn(Collections.singletonList(submissionModel));
		when(dalverixFileConnector.getFileLastModified(any(), any()))
				.thenThrow(new UnrecoverableStateException("Failed to get last modified"));

		expectedSubmissions.add(submissionModel);

		ArgumentCaptor<SubmissionModel> argumentCaptor = ArgumentCaptor.forClass(SubmissionModel.class);
		// The captor records each saved model; getValue returns the most recent one.
		Mockito.doNothing().when(modelService).save(argumentCaptor.capture());

		when(submissionDao.getSubmissionsByURI(eq(submissionModel.getFileUri())))
				.thenReturn(Collections.singletonList(submissionModel));

		submissionService.synchronizeAllSubmissions(expectedSubmissions);
		Assert.assertEquals(argumentCaptor.getValue().getStatus(), SubmissionStatus.FAILED);
	}

	@Test
	public void shouldChangedProgressOfSubmissions() throws Exception
	{
		Collection<SubmissionModel> expectedSubmissions = new ArrayList<>();

		final Date testDate = new Date();

		// fileASubmission1 carries a date far in the past while all others carry the current date,
		// so only URI A gets a status check.
		Date pastDate = prepareDate();

		when(fileASubmission1.getFileUri()).thenReturn(CORRECT_URI_A);
		when(fileASubmission1.getModifiedtime()).thenReturn(pastDate);
		when(fileASubmission1.getStatus()).thenReturn(SubmissionStatus.IN_PROGRESS);

		when(fileASubmission2.getFileUri()).thenReturn(CORRECT_URI_B);
		when(fileASubmission2.getModifiedtime()).thenReturn(testDate);
		when(fileASubmission2.getStatus()).thenReturn(SubmissionStatus.IN_PROGRESS);

		prepareFileB(testDate, expectedSubmissions);

		// 3 completed and 7 still authorized make 3 of 10 strings done, matching the 30 percent
		// expected below. The modified time stored afterwards must be the epoch, new Date(0L).
		when(fileLocaleStatus.getAuthorizedStringCount()).thenReturn(7);
		when(fileLocaleStatus.getCompletedStringCount()).thenReturn(3);
		when(fileLocaleStatus.getExcludedStringCount()).thenReturn(10);

		expectedSubmissions.add(fileASubmission1);
		expectedSubmissions.add(fileASubmission2);

		when(submissionDao.getSubmissionsByURI(eq(fileASubmission1.getFileUri())))
				.thenReturn(Collections.singletonList(fileASubmission1));
		when(submissionDao.getSubmissionsByURI(eq(fileASubmission2.getFileUri())))
				.thenReturn(Collections.singletonList(fileASubmission1));

		submissionService.synchronizeAllSubmissions(expectedSubmissions);

		verify(fileASubmission1).setProgress(30D);

		verify(fileASubmission1).setModifiedtime(new Date(0L));

		verify(dalverixFileConnector, Mockito.times(2)).getFileLastModified(any(DalverixConfig.class),
				any(String.class));

		verify(dalverixFileConnector, Mockito.times(1)).checkStatus(any(DalverixConfig.class),
				any(String.class), anyString());

	}

	@Test
	public void shouldDownloadFileOfSubmissions() throws Exception
	{
		Collection<SubmissionModel> expectedSubmissions = new ArrayList<>();

		final Date testDate = new Date();

		Date pastDate = prepareDate();

		when(fileASubmission1.getFileUri()).thenReturn(CORRECT_URI_A);
		when(fileASubmission1.getModifiedtime()).thenReturn(pastDate);
		when(fileASubmission1.getStatus()).thenReturn(SubmissionStatus.IN_PROGRESS);

		when(fileASubmission2.getFileUri()).thenReturn(CORRECT_URI_B);
		when(fileASubmission2.getModifiedtime()).thenReturn(testDate);
		when(fileASubmission2.getStatus()).thenReturn(SubmissionStatus.IN_PROGRESS);

		prepareFileB(testDate, expectedSubmissions);

		// No strings stay authorized and 10 are completed, so the first sync sets progress to 100
		// with no download yet. The second sync runs with progress reported as 100 and must set
		// COMPLETED and download once. Verification counts include both runs.
		when(fileLocaleStatus.getAuthorizedStringCount()).thenReturn(0);
		when(fileLocaleStatus.getCompletedStringCount()).thenReturn(10);
		when(fileLocaleStatus.getExcludedStringCount()).thenReturn(10);

		expectedSubmissions.add(fileASubmission1);
		expectedSubmissions.add(fileASubmission2);

		when(submissionDao.getSubmissionsByURI(eq(fileASubmission1.getFileUri())))
				.thenReturn(Collections.singletonList(fileASubmission1));
		when(submissionDao.getSubmissionsByURI(eq(fileASubmission2.getFileUri())))
				.thenReturn(Collections.singletonList(fileASubmission1));

		submissionService.synchronizeAllSubmissions(expectedSubmissions);

		verify(fileASubmission1).setProgress(COMPLETE_PERCENT);

		verify(fileASubmission1).setModifiedtime(new Date(0L));

		verify(dalverixFileConnector, Mockito.times(2)).getFileLastModified(any(DalverixConfig.class),
				any(String.class));

		verify(dalverixFileConnector, Mockito.times(1)).checkStatus(any(DalverixConfig.class), any(String.class), anyString());

		when(fileASubmission1.getProgress()).thenReturn(COMPLETE_PERCENT);

		submissionService.synchronizeAllSubmissions(expectedSubmissions);

		verify(fileASubmission1).setStatus(SubmissionStatus.COMPLETED);

		verify(dalverixFileConnector, Mockito.times(1)).download(any(DalverixConfig.class), any(String.class),
				anyString());

	}

	@Test
	public void shouldUploadProcess() throws Exception
	{
		Collection<SubmissionModel> expectedSubmissions = new ArrayList<>();

		final Date testDate = new Date();

		Date pastDate = prepareDate();

		// fileASubmission1 already reports COMPLETED at 100 percent with an old date, so a single
		// sync must check status once and download once.
		when(fileASubmission1.getFileUri()).thenReturn(CORRECT_URI_A);
		when(fileASubmission1.getModifiedtime()).thenReturn(pastDate);
		when(fileASubmission1.getStatus()).thenReturn(SubmissionStatus.COMPLETED);
		when(fileASubmission1.getProgress()).thenReturn(COMPLETE_PERCENT);

		when(fileASubmission2.getFileUri()).thenReturn(CORRECT_URI_B);
		when(fileASubmission2.getModifiedtime()).thenReturn(testDate);
		when(fileASubmission2.getStatus()).thenReturn(SubmissionStatus.IN_PROGRESS);

		prepareFileB(testDate, expectedSubmissions);

		when(fileLocaleStatus.getAuthorizedStringCount()).thenReturn(0);
		when(fileLocaleStatus.getCompletedStringCount()).thenReturn(10);
		when(fileLocaleStatus.getExcludedStringCount()).thenReturn(10);

		when(submissionDao.getSubmissionsByURI(eq(fileASubmission1.getFileUri())))
				.thenReturn(Collections.singletonList(fileASubmission1));
		when(submissionDao.getSubmissionsByURI(eq(fileASubmission2.getFileUri())))
				.thenReturn(Collections.singletonList(fileASubmission1));

		expectedSubmissions.add(fileASubmission1);
		expectedSubmissions.add(fileASubmission2);

		submissionService.synchronizeAllSubmissions(expectedSubmissions);

		verify(fileASubmission1).setModifiedtime(new Date(0L));

		verify(dalverixFileConnector, Mockito.times(2)).getFileLastModified(any(DalverixConfig.class),
				any(String.class));

		verify(dalverixFileConnector, Mockito.times(1)).checkStatus(any(DalverixConfig.class), any(String.class), anyString());

		verify(dalverixFileConnector, Mockito.times(1)).download(any(DalverixConfig.class), any(String.class),
				anyString());

	}

	@Test
	public void shouldNotTriggerDownloadUnlessComplete() throws Exception
	{
		// The model sits at progress 0, so sync looks up URI A's last-modified time once and never
		// downloads.
		SubmissionModel submissionModel = getSubmissionModel();
		when(submissionDao.getSubmissionsByURI(eq(CORRECT_URI_A)))
				.thenReturn(Collections.singletonList(submissionModel));

		submissionService.synchronizeAllSubmissions(Collections.singletonList(submissionModel));

		verify(dalverixFileConnector, Mockito.times(1)).getFileLastModified(any(), eq(CORRECT_URI_A));
		verify(dalverixFileConnector, Mockito.never()).download(any(), any(), any());
	}

	@Test
	public void shouldTriggerDownloadIfComplete() throws Exception
	{
		SubmissionModel submissionModel = getSubmissionModel();
		// At progress 100 with all 12 strings completed, one sync must look up URI A once and
		// download once.
		submissionModel.setProgress(COMPLETE_PERCENT);
		when(submissionDao.getSubmissionsByURI(eq(CORRECT_URI_A)))
				.thenReturn(Collections.singletonList(submissionModel));

		new FileLastModified();
		when(fileLocaleStatus.getCompletedStringCount()).thenReturn(ALL_STRING_COUNT);
		submissionService.synchronizeAllSubmissions(Collections.singletonList(submissionModel));

		verify(dalverixFileConnector, Mockito.times(1)).getFileLastModified(any(), eq(CORRECT_URI_A));
		verify(dalverixFileConnector, Mockito.times(1)).download(any(), any(), any());
	}

	@Test
	public void shouldReturnTrueIfCheckStatusReturnsOk() throws Exception
	{
		// Any non-exceptional status response counts as a successful check.
		when(dalverixFileConnector.checkStatusWithoutLocale(any(), anyString()))
				.thenReturn(new FileStatus());

		final boolean checkResponse = submissionService.tryCheckItem(item);

		assertTrue(checkResponse);
	}

	@Test
	public void shouldReturnFalseIfCheckStatusReturnsError() throws Exception
	{
		// A connector exception during the check turns into false instead of an exception.
		when(dalverixFileConnector.checkStatusWithoutLocale(any(), anyString()))
				.thenThrow(new DalverixConnectorException());

		final boolean checkResponse = submissionService.tryCheckItem(item);

		assertFalse(checkResponse);
	}

	@Test
	public void shouldUseExistingFileUriIfSubmissionExistsWhenCheckingItem() throws Exception
	{
		// An existing submission's URI is reused for the check, and no new URI is generated.
		when(submissionDao.getSubmissionsFor(eq(item))).thenReturn(Collections.singletonList(getSubmissionModel()));

		submissionService.tryCheckItem(item);

		verify(dalverixFileConnector).checkStatusWithoutLocale(any(), eq(CORRECT_URI_A));
		verify(dalverixUriService, Mockito.never()).generateFileURI(any());
	}

	@Test
	public void shouldUseNewFileUriIfSubmissionNotExistsWhenCheckingItem() throws Exception
	{
		// With no submissions for the item, the check uses a freshly generated URI, generated
		// exactly once.
		when(submissionDao.getSubmissionsFor(eq(item))).thenReturn(Collections.emptyList());
		when(dalverixUriService.generateFileURI(any(SubmissionAdapter.class)))
				.thenReturn(CORRECT_URI_B);

		submissionService.tryCheckItem(item);

		verify(dalverixFileConnector).checkStatusWithoutLocale(any(), eq(CORRECT_URI_B));
		verify(dalverixUriService, Mockito.times(1)).generateFileURI(any());
	}

	@Test
	public void shouldReturnExistingFileUriIfSubmissionExists() throws Exception
	{
		// getOrCreateFileUri takes the URI from the item's first existing submission.
		when(submissionDao.getSubmissionsFor(eq(item))).thenReturn(Collections.singletonList(getSubmissionModel()));

		final String fileUri = submissionService.getOrCreateFileUri(submissionAdapter);

		assertEquals(fileUri, CORRECT_URI_A);
	}

	@Test
	public void shouldGenerateNewFileUriIfSubmissionNotExists() throws Exception
	{
		// With no existing submission it falls back to the URI service.
		when(submissionDao.getSubmissionsFor(eq(item))).thenReturn(Collections.emptyList());
		when(dalverixUriService.generateFileURI(any(SubmissionAdapter.class)))
				.thenReturn(CORRECT_URI_B);

		final String fileUri = submissionService.getOrCreateFileUri(submissionAdapter);

		assertEquals(fileUri, CORRECT_URI_B);
	}

	/**
	 * Builds a real IN_PROGRESS model on URI A with progress 0 and the fixed past modified time.
	 */
	private SubmissionModel getSubmissionModel() throws Exception
	{
		SubmissionModel submissionModel = new SubmissionModel();
		submissionModel.setFileUri(CORRECT_URI_A);
		submissionModel.setModifiedtime(prepareDate());
		submissionModel.setStatus(SubmissionStatus.IN_PROGRESS);
		submissionModel.setProgress(0D);
		return submissionModel;
	}

	private void prepareFileB(Date testDate, Collection<SubmissionModel> expectedSubmissions)
	{
		// Walks the stubbed iterator, which yields three submissions; each shares URI B, testDate
		// and IN_PROGRESS, and is appended to the caller's collection.
		for (SubmissionModel fileB : filesB)
		{
			when(fileB.getFileUri()).thenReturn(CORRECT_URI_B);
			when(fileB.getModifiedtime()).thenReturn(testDate);
			when(fileB.getStatus()).thenReturn(SubmissionStatus.IN_PROGRESS);

			expectedSubmissions.add(fileB);
		}
	}

	private Date prepareDate() throws Exception
	{
		// Parsed with an English-locale pattern so day and month names parse regardless of the
		// default locale. The result is always older than the current date used for other
		// submissions.
		String date = "Sat Jun 01 12:53:10 CET 1913";
		SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.ENGLISH);
		return sdf.parse(date);
	}
}
