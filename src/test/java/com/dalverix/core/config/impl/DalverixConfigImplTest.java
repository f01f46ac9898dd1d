/*
 * Unit-tests DalverixConfigImpl with mocked i18n, locale and log services and, in most tests, a
 * mocked config model. Config values must pass through from the model unchanged. Target languages
 * must be the active system languages minus the source language and minus any language without a
 * target mapping. Converting a language must yield its mapped target locale, or fail with
 * LocaleNotFoundException when the language is inactive or unmapped.
 */
package com.dalverix.core.config.impl;

import com.google.common.collect.ImmutableList;
import com.dalverix.core.config.DalverixConfig;
import com.dalverix.core.connector.exceptions.LocaleNotFoundException;
import com.dalverix.core.enums.RetrievalType;
import com.dalverix.core.locale.SystemLocalesService;
import com.dalverix.core.log.LogService;
import com.dalverix.core.model.DalverixConfigModel;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.core.model.c2l.LanguageModel;
import de.hybris.platform.servicelayer.i18n.CommonI18NService;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.hamcrest.Matchers;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.Mock;
import org.mockito.Mockito;
import org.mockito.runners.MockitoJUnitRunner;

@UnitTest
@RunWith(MockitoJUnitRunner.class)
public class DalverixConfigImplTest
{
	private static final String CORRECT_TARGET_LOCALE = "correct target locale";
	private static final Locale TEST_LOCALE = Locale.SIMPLIFIED_CHINESE;
	private static final String TEST_LOCALE_STR = TEST_LOCALE.toString();

	private static final Locale SOURCE_LOCALE = Locale.ENGLISH;
	private static final String SOURCE_LOCALE_STR = SOURCE_LOCALE.toString();

	@Mock
	private CommonI18NService commonI18NService;
	@Mock
	private LogService logService;
	@Mock
	private SystemLocalesService systemLocalesService;
	@Mock
	private DalverixConfigModel dalverixConfigModel;

	private final LanguageModel sourceLanguage = new LanguageModel();
	private final LanguageModel testLanguage = new LanguageModel();

	private DalverixConfig testedInstance;

	/**
	 * Both languages are active, and testLanguage counts as mapped by default because
	 * getTargetLocale(TEST_LOCALE) returns a non-null value; tests that need it unmapped restub
	 * that call to null. The source language is exposed through the model so the target list can
	 * exclude it.
	 */
	@Before
	public void setUp()
	{
		testLanguage.setActive(Boolean.TRUE);
		testLanguage.setIsocode(TEST_LOCALE_STR);
		Mockito.when(commonI18NService.getLocaleForLanguage(testLanguage)).thenReturn(TEST_LOCALE);

		sourceLanguage.setActive(Boolean.TRUE);
		sourceLanguage.setIsocode(SOURCE_LOCALE_STR);

		Mockito.when(dalverixConfigModel.getSourceLocale()).thenReturn(sourceLanguage);
		Mockito.when(dalverixConfigModel.getTargetLocale(TEST_LOCALE)).thenReturn("anything");

		testedInstance = new DalverixConfigImpl(dalverixConfigModel, commonI18NService, systemLocalesService,
				logService);
	}

	@Test
	public void shouldReadDalverixConfigValues()
	{
		// Given
		DalverixConfigModel dalverixConfigModel = makeModel();
		// The model here is a real one from makeModel, and testedInstance below is a local that
		// shadows the field, so each getter is checked against values actually stored.
		dalverixConfigModel.setRetrievalType(RetrievalType.PSEUDO);

		// When
		DalverixConfig testedInstance = new DalverixConfigImpl(dalverixConfigModel, commonI18NService, systemLocalesService, logService);

		// Then
		Assert.assertEquals("Api Url does not match", dalverixConfigModel.getApiUrl(), testedInstance.getApiUrl());
		Assert.assertEquals("Project Id does not match", dalverixConfigModel.getProjectId(), testedInstance.getProjectId());
		Assert.assertEquals("Request Url does not match", dalverixConfigModel.getRequestUrl(), testedInstance.getRequestUrl());
		Assert.assertEquals("Response Url does not match", dalverixConfigModel.getResponseUrl(), testedInstance.getResponseUrl());
		Assert.assertEquals("Static Resource Base Url does not match", dalverixConfigModel.getStaticResourceBaseUrl(),
                testedInstance.getStaticResourceBaseUrl());
		Assert.assertEquals("Auto Authorize Content does not match", dalverixConfigModel.getAutoAuthorizeContent(),
                testedInstance.isAutoAuthorizeContent());
		// makeModel stores a fresh LanguageModel as the source locale, so this compares that one
		// instance read back through both sides.
		Assert.assertEquals("Source locale does not match", dalverixConfigModel.getSourceLocale(),
                testedInstance.getSourceLocale());
	}

	@Test
	public void shouldLoadActiveLanguages()
	{
		// Only testLanguage is active and setUp maps it, so it must appear in the result.
		Mockito.when(systemLocalesService.getActiveLanguages()).thenReturn(Arrays.asList(testLanguage));

		List<LanguageModel> result = testedInstance.getTargetLanguages();

		Assert.assertThat(result, Matchers.hasItem(testLanguage));
	}

	@Test
	public void shouldFilterOutSourceLanguage()
	{
		// The only active language is the configured source language, so the result must not
		// contain it.
		Mockito.when(systemLocalesService.getActiveLanguages()).thenReturn(Arrays.asList(sourceLanguage));

		List<LanguageModel> result = testedInstance.getTargetLanguages();

		Assert.assertThat(result, Matchers.not(Matchers.hasItem(sourceLanguage)));
	}

	@Test
	public void shouldFilterOutNotMappedLanguages()
	{
		Mockito.when(systemLocalesService.getActiveLanguages()).thenReturn(Arrays.asList(testLanguage));
		// Restubbing the mapping to null makes the only active language unmapped, so the list is
		// expected to be empty.
		Mockito.when(dalverixConfigModel.getTargetLocale(TEST_LOCALE)).thenReturn(null);

		List<LanguageModel> result = testedInstance.getTargetLanguages();

		Assert.assertTrue(result.isEmpty());
	}

	@Test
	public void shouldConvertLanguageModelsToDalverixLocales()
	{
		// Trace: sourceLanguage converts to Locale.ENGLISH, which the model maps to
		// CORRECT_TARGET_LOCALE; the returned list must hold that string.
		Mockito.when(systemLocalesService.languageModelToLocale(sourceLanguage)).thenReturn(SOURCE_LOCALE);
		Mockito.when(dalverixConfigModel.getTargetLocale(SOURCE_LOCALE)).thenReturn(CORRECT_TARGET_LOCALE);
		List<String> dalverixLocales = testedInstance.languageModelsToDalverixLocales(ImmutableList.of(sourceLanguage));

		Assert.assertTrue("Must contain expected locale", dalverixLocales.contains(CORRECT_TARGET_LOCALE));
	}

	@Test
	public void shouldConvertLanguageToDalverixLocale() throws LocaleNotFoundException
	{
		// Same two-step path for a single language: testLanguage to Locale.SIMPLIFIED_CHINESE to
		// CORRECT_TARGET_LOCALE, overriding the setUp mapping.
		Mockito.when(systemLocalesService.languageModelToLocale(testLanguage)).thenReturn(TEST_LOCALE);
		Mockito.when(dalverixConfigModel.getTargetLocale(TEST_LOCALE)).thenReturn(CORRECT_TARGET_LOCALE);

		String result = testedInstance.languageModelToDalverixLocale(testLanguage);

		Assert.assertEquals(CORRECT_TARGET_LOCALE, result);
	}

	@Test(expected = LocaleNotFoundException.class)
	public void shouldThrowExceptionWhenHybrislanguageDeactivated() throws LocaleNotFoundException
	{
		// A Mockito mock lets the test control only getActive; an inactive language is expected to
		// raise LocaleNotFoundException.
		LanguageModel inactiveLanguage = Mockito.mock(LanguageModel.class);
		Mockito.when(inactiveLanguage.getActive()).thenReturn(false);

		testedInstance.languageModelToDalverixLocale(inactiveLanguage);
	}

	@Test(expected = LocaleNotFoundException.class)
	public void shouldThrowExceptionWhenNoMappingFoundForHybrisLanguage() throws LocaleNotFoundException
	{
		// Built over an empty real model instead of the stubbed mock, so the setUp mapping for
		// testLanguage is absent and conversion is expected to fail.
		DalverixConfig testedInstance = new DalverixConfigImpl(new DalverixConfigModel(), commonI18NService,
				systemLocalesService, logService);

		testedInstance.languageModelToDalverixLocale(testLanguage);
	}

	/**
	 * Fills a real model with fixed values for the pass-through test; the boxed Boolean TRUE is
	 * later compared with the config's boolean getter through autoboxing.
	 */
	private static DalverixConfigModel makeModel()
	{
		DalverixConfigModel fakeDalverixConfigModel = new DalverixConfigModel();

		fakeDalverixConfigModel.setApiUrl("api_url");
		fakeDalverixConfigModel.setProjectId("project_id");
		fakeDalverixConfigModel.setRequestUrl("requestUrl");
		fakeDalverixConfigModel.setResponseUrl("responseUrl");
		fakeDalverixConfigModel.setStaticResourceBaseUrl("staticResourceBaseUrl");
		fakeDalverixConfigModel.setAutoAuthorizeContent(Boolean.TRUE);
		fakeDalverixConfigModel.setSourceLocale(new LanguageModel());

		return fakeDalverixConfigModel;
	}
}
