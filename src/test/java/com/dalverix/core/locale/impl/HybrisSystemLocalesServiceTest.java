/*
 * Unit tests for HybrisSystemLocalesService, with Mockito supplying the i18n and logging services
 * through @InjectMocks. Plain conversions run against the real Commons Lang parsing, while lookups
 * are stubbed to return a model, return null or throw UnknownIdentifierException. Display-name
 * tests use mocked LanguageModel instances with a fixed ISO code and name. The active-language
 * tests use a real LanguageModel whose active flag is reset before each test.
 */
package com.dalverix.core.locale.impl;

import com.dalverix.core.connector.exceptions.LocaleNotFoundException;
import com.dalverix.core.log.LogService;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.core.model.c2l.LanguageModel;
import de.hybris.platform.servicelayer.exceptions.UnknownIdentifierException;
import de.hybris.platform.servicelayer.i18n.CommonI18NService;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import junit.framework.Assert;

import org.hamcrest.Matchers;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.InjectMocks;
import org.mockito.Mock;
import org.mockito.Mockito;
import org.mockito.runners.MockitoJUnitRunner;

@UnitTest
@RunWith(MockitoJUnitRunner.class)
public class HybrisSystemLocalesServiceTest {
    private static final String GERMAN = "German";
    private static final String JAPANESE = "Japanese";
    private static final Locale TEST_LOCALE = Locale.SIMPLIFIED_CHINESE;
    /**
     * Locale.SIMPLIFIED_CHINESE prints as "zh_CN", which LocaleUtils parses back to an equal
     * Locale.
     */
    private static final String TEST_LOCALE_ISO = TEST_LOCALE.toString();
    /**
     * A real model rather than a mock, so setActive and getActive hold state and the active-filter
     * tests can flip it.
     */
    private final LanguageModel testLanguage = new LanguageModel();
    @Mock
    private CommonI18NService commonI18NService;
    @Mock
    private LogService logService;
    @InjectMocks
    private final HybrisSystemLocalesService testedInstance = new HybrisSystemLocalesService();

    @Before
    public void setUp() {
        // Runs before every test, so shouldFilterOutInactiveLanguages setting it to false cannot
        // leak into other tests.
        testLanguage.setActive(true);
    }

    @Test
    public void shouldConvertIsoCodeAndLanguageToLocale() throws LocaleNotFoundException {
        // Only the model-to-locale path needs this stub; the ISO-code path parses the string
        // itself without the service.
        Mockito.when(commonI18NService.getLocaleForLanguage(testLanguage)).thenReturn(TEST_LOCALE);

        Assert.assertEquals(TEST_LOCALE, testedInstance.isoCodeToLocale(TEST_LOCALE_ISO));
        Assert.assertEquals(TEST_LOCALE, testedInstance.languageModelToLocale(testLanguage));
    }

    @Test(expected = IllegalArgumentException.class)
    public void shouldThrowIllegalArgumentExceptionWhenIncorrectLocaleIsParsed() {
        // "ZH_CN" fails LocaleUtils parsing because the language part must be lowercase, and that
        // error passes straight through the service.
        testedInstance.isoCodeToLocale(TEST_LOCALE_ISO.toUpperCase());
    }

    @Test
    public void shouldTransformNullLanguageModelsToEmptyString() {
        // Passing null checks the CollectionUtils.isEmpty guard rather than a NullPointerException
        // from the loop.
        String result = testedInstance.languageModelsToString(null);
        Assert.assertEquals("Incorrect language models conversion", "", result);
    }

    @Test
    public void shouldTransformEmptyLanguageModelsListToEmptyString() {
        String result = testedInstance.languageModelsToString(Collections.<LanguageModel>emptyList());
        Assert.assertEquals("Incorrect language models conversion", "", result);
    }

    @Test
    public void shouldTransformLanguageModelsToStringCorrectly() {
        List<LanguageModel> locales = Arrays.asList(languageModel("jp", JAPANESE),
                languageModel("de", GERMAN));
        String result = testedInstance.languageModelsToString(locales);
        Assert.assertEquals("Not correct trnasformation for language models", "Japanese; German", result);
    }

    @Test
    public void shouldTransformSingleLanguageModelToStringCorrectly() {
        LanguageModel japanese = languageModel("jp", JAPANESE);
        String result = testedInstance.languageModelsToString(Collections.singletonList(japanese));
        Assert.assertEquals("Not correct transformation for language models", japanese.getName(), result);
    }

    @Test
    public void shouldHandleExceptionAndReturnInitialValueDuringHybrisLocaleDisplayStringCall() {
        // With the lookup throwing, the service logs through the mocked logService and returns the
        // input code.
        Mockito.when(commonI18NService.getLanguage(TEST_LOCALE_ISO)).thenThrow(new UnknownIdentifierException("Illegal argument"));

        String result = testedInstance.getIsoCodeHybrisDisplayName(TEST_LOCALE_ISO);

        Assert.assertEquals(TEST_LOCALE_ISO, result);
    }

    @Test
    public void shouldConvertIsoCodeToLanguageModel() throws LocaleNotFoundException {
        Mockito.when(commonI18NService.getLanguage(TEST_LOCALE_ISO)).thenReturn(testLanguage);

        LanguageModel languageModel = testedInstance.isoCodeToLanguageModel(TEST_LOCALE_ISO);

        Assert.assertSame("Converted ISO code must match to expected LanguageModel ", testLanguage, languageModel);
    }

    @Test(expected = LocaleNotFoundException.class)
    public void shouldThrowExceptionIfCouldNotConvertIsoCodeToLanguageModel() throws LocaleNotFoundException {
        Mockito.when(commonI18NService.getLanguage(TEST_LOCALE_ISO)).thenThrow(new UnknownIdentifierException("Test"));

        testedInstance.isoCodeToLanguageModel(TEST_LOCALE_ISO);
    }

    @Test
    public void shouldReturnInitialValueDuringHybrisLocaleDisplayStringCallWithNull() {
        // A null result takes the same fallback as an exception, returning the input code.
        Mockito.when(commonI18NService.getLanguage(TEST_LOCALE_ISO)).thenReturn(null);

        String result = testedInstance.getIsoCodeHybrisDisplayName(TEST_LOCALE_ISO);

        Assert.assertEquals(TEST_LOCALE_ISO, result);
    }

    @Test
    public void shouldReturnHybrisStringValueDuringHybrisLocaleDisplayStringCallWithCorrectParams() {
        LanguageModel german = languageModel("de", GERMAN);
        // Any string can serve as the lookup key here, since the stub matches it exactly; the
        // result comes from the model's name, so "German" is expected back.
        Mockito.when(commonI18NService.getLanguage(GERMAN)).thenReturn(german);

        String result = testedInstance.getIsoCodeHybrisDisplayName(GERMAN);

        Assert.assertEquals(GERMAN, result);
    }

    @Test
    public void shouldReturnAllLanguages() {
        Mockito.when(commonI18NService.getAllLanguages()).thenReturn(Collections.singletonList(testLanguage));

        List<LanguageModel> languages = testedInstance.getActiveLanguages();

        org.junit.Assert.assertThat(languages, Matchers.hasItem(testLanguage));
    }

    @Test
    public void shouldFilterOutInactiveLanguages() {
        // Reverses the setUp flag so the single language must be filtered out of the result.
        testLanguage.setActive(false);
        Mockito.when(commonI18NService.getAllLanguages()).thenReturn(Collections.singletonList(testLanguage));

        List<LanguageModel> languages = testedInstance.getActiveLanguages();

        org.junit.Assert.assertThat(languages, Matchers.not(Matchers.hasItem(testLanguage)));
    }

    private static LanguageModel languageModel(String isoCode, String name) {
        // Mocked so each test fixes exactly what getIsocode and getName return for
        // languageModelToString.
        LanguageModel languageModel = Mockito.mock(LanguageModel.class);
        Mockito.when(languageModel.getIsocode()).thenReturn(isoCode);
        Mockito.when(languageModel.getName()).thenReturn(name);

        return languageModel;
    }
}
