/*
 * Tests how the default submission track service reports download availability, builds a
 * per-language submission map and renders status text. setUp builds two active target languages,
 * "en" and "de_DE", and exposes them through a mocked config reached via the adapter factory. It
 * also makes every submission-service query return one submission targeting "en". Both item-based
 * methods must reject a null item with IllegalArgumentException.
 */
package com.dalverix.core.submission;

import com.dalverix.core.config.DalverixConfig;
import com.dalverix.core.enums.SubmissionStatus;
import com.dalverix.core.locale.SystemLocalesService;
import com.dalverix.core.model.SubmissionModel;
import com.dalverix.core.submission.adapter.SubmissionAdapter;
import com.dalverix.core.submission.adapter.SubmissionAdapterFactory;
import com.dalverix.core.submission.impl.DefaultSubmissionTrackService;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.c2l.LanguageModel;
import de.hybris.platform.enumeration.EnumerationService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import junit.framework.Assert;

import org.apache.commons.lang.StringUtils;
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
public class DefaultSubmissionTrackServiceTest
{
	private static final ItemModel NULL_ITEM = null;
	/**
	 * This is 20.0, and only its int value 20 is passed to renderStatus.
	 */
	private static final Double PROGRESS = Double.valueOf(20d);

	@InjectMocks
	private final DefaultSubmissionTrackService submissionTrackService = new DefaultSubmissionTrackService();

	@Mock
	private SubmissionService submissionService;

	@Mock
	private EnumerationService enumerationService;

	@Mock
	private DalverixConfig dalverixConfig;

	@Mock
	private SystemLocalesService systemLocalesService;

	@Mock
	private SubmissionAdapterFactory submissionAdapterFactory;

	@Mock
	private SubmissionAdapter submissionAdapter;

	private ItemModel item;
	private SubmissionModel submissionModel;
	/**
	 * Shared list returned by all three submission-service stubs; it holds just the one English
	 * submission.
	 */
	private List<SubmissionModel> submissionsList = new ArrayList<SubmissionModel>();


	private LanguageModel deLanguage;
	private LanguageModel enLanguage;
	private final List<LanguageModel> allLanguages = new ArrayList<LanguageModel>();

	@Before
	public void setUp()
	{
		// Mock the item
		item = Mockito.mock(ItemModel.class);
		submissionModel = Mockito.mock(SubmissionModel.class);
		// Locale.ENGLISH.toString() is "en", the same code enLanguage returns. That is why the map
		// test expects this submission under "en" and none under "de_DE".
		Mockito.when(submissionModel.getTargetLocale()).thenReturn(Locale.ENGLISH.toString());
		deLanguage = Mockito.mock(LanguageModel.class);
		Mockito.when(deLanguage.getActive()).thenReturn(Boolean.TRUE);
		Mockito.when(deLanguage.getIsocode()).thenReturn(Locale.GERMANY.toString());
		enLanguage = Mockito.mock(LanguageModel.class);
		Mockito.when(enLanguage.getActive()).thenReturn(Boolean.TRUE);
		Mockito.when(enLanguage.getIsocode()).thenReturn(Locale.ENGLISH.toString());

		allLanguages.add(enLanguage);
		allLanguages.add(deLanguage);

		// Mock the Dalverix config
		Mockito.when(dalverixConfig.getTargetLanguages()).thenReturn(allLanguages);

		// Display names are stubbed to return the iso code unchanged for both languages.
		Mockito.when(systemLocalesService.getIsoCodeHybrisDisplayName(Locale.ENGLISH.toString())).thenReturn(Locale.ENGLISH.toString());
		Mockito.when(systemLocalesService.getIsoCodeHybrisDisplayName(Locale.GERMANY.toString())).thenReturn(Locale.GERMANY.toString());

		// Mock the submission
		submissionsList.add(submissionModel);

		// Mock the SubmissionService
		Mockito.when(submissionService.getAllSubmissionsFor(Matchers.any(ItemModel.class))).thenReturn(submissionsList);
		// Matches any item and any status set, so in these tests download availability depends
		// only on whether this list is empty.
		Mockito.when(submissionService.getSubmissionsFor(Matchers.any(ItemModel.class), Matchers.anySetOf(SubmissionStatus.class))).thenReturn(submissionsList);
		Mockito.when(submissionService.getSubmissionsWithStatus(Matchers.anyCollectionOf(SubmissionStatus.class))).thenReturn(submissionsList);

		// Mock the AdapterFactory and  the Mocked Adapter
		Mockito.when(submissionAdapterFactory.getAdapterFor(Matchers.any(ItemModel.class))).thenReturn(submissionAdapter);
		Mockito.when(submissionAdapter.getApplicableConfig()).thenReturn(dalverixConfig);
	}


	@Test(expected = IllegalArgumentException.class)
	public void shouldNotGetDownloadStatusForItem()
	{
		submissionTrackService.isDownloadAvailable(NULL_ITEM);
	}

	@Test
	public void shouldGetDownloadStatusForItem()
	{
		// The list holds one submission, so download is available; once the stub is replaced by an
		// empty list, it is not.
		Assert.assertTrue(submissionTrackService.isDownloadAvailable(item).booleanValue());

		Mockito.when(submissionService.getSubmissionsFor(Matchers.any(ItemModel.class), Matchers.anySetOf(SubmissionStatus.class))).thenReturn(new ArrayList<>());

		Assert.assertFalse(submissionTrackService.isDownloadAvailable(item));

	}

	@Test(expected = IllegalArgumentException.class)
	public void shoudNotGetLocaleSubmissionMap()
	{
		submissionTrackService.getLocaleSubmissionMap(NULL_ITEM);
	}

	@Test
	public void shoudGetLocaleSubmissionMap()
	{
		final Map<String, SubmissionModel> result = submissionTrackService.getLocaleSubmissionMap(item);

		Assert.assertFalse(result.isEmpty());
		// The map has one entry per configured target language, two here, even though only one
		// language has a submission, and the German key maps to null.
		Assert.assertTrue(result.size() == allLanguages.size());

		Assert.assertTrue(result.get(enLanguage.getIsocode()).equals(submissionModel));
		Assert.assertNull(result.get(deLanguage.getIsocode()));
	}

	@Test
	public void shouldRenderStatus()
	{
		// Names are stubbed for the service's DEFAULT_LOCALE constant and return the enum constant
		// name, so the assertions can look for it in the rendered text.
		Mockito.when(enumerationService.getEnumerationName(SubmissionStatus.IN_PROGRESS, DefaultSubmissionTrackService.DEFAULT_LOCALE))
				.thenReturn(SubmissionStatus.IN_PROGRESS.name());

		Mockito.when(enumerationService.getEnumerationName(SubmissionStatus.FAILED, DefaultSubmissionTrackService.DEFAULT_LOCALE))
				.thenReturn(SubmissionStatus.FAILED.name());

		Mockito.when(enumerationService.getEnumerationName(SubmissionStatus.NOT_TRANSLATED, DefaultSubmissionTrackService.DEFAULT_LOCALE))
				.thenReturn(SubmissionStatus.NOT_TRANSLATED.name());

		String result = submissionTrackService.renderStatus(SubmissionStatus.IN_PROGRESS, PROGRESS.intValue());

		Assert.assertTrue(StringUtils.contains(result, SubmissionStatus.IN_PROGRESS.name()));
		// An in-progress status must carry a percentage, here from progress 20, while FAILED below
		// must not.
		Assert.assertTrue(StringUtils.contains(result, "%"));


		result = submissionTrackService.renderStatus(SubmissionStatus.FAILED, PROGRESS.intValue());

		Assert.assertTrue(StringUtils.contains(result, SubmissionStatus.FAILED.name()));
		Assert.assertFalse(StringUtils.contains(result, "%"));
	}




}
