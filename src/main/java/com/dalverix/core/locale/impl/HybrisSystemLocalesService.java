/*
 * Maps between ISO language codes, Hybris language models, Java locales and display text, using
 * commonI18NService for the lookups and Commons Lang to parse a code into a locale.
 * isoCodeToLanguageModel and getIsoCodeHybrisDisplayName both look up a language by code but
 * handle a missing one differently: the first throws LocaleNotFoundException with a message from
 * logService, while the second logs a warning and returns the code unchanged. Display text for a
 * language is its name, falling back to its ISO code, and languageModelsToString joins that text
 * for a whole list. getActiveLanguages keeps only the languages flagged active.
 */
package com.dalverix.core.locale.impl;

import com.google.common.collect.Lists;
import com.dalverix.core.connector.exceptions.LocaleNotFoundException;
import com.dalverix.core.locale.SystemLocalesService;
import com.dalverix.core.log.LogService;

import de.hybris.platform.core.model.c2l.LanguageModel;
import de.hybris.platform.servicelayer.exceptions.UnknownIdentifierException;
import de.hybris.platform.servicelayer.i18n.CommonI18NService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.LocaleUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class HybrisSystemLocalesService implements SystemLocalesService {

    private static final Logger LOGGER = Logger.getLogger(HybrisSystemLocalesService.class);
    /**
     * Message key rather than literal text; logService turns it, with the ISO code as argument,
     * into the exception message or the warning.
     */
    private static final String LOCALE_NOT_FOUND = "log.locale.locale_not_found";

    @Resource
    private CommonI18NService commonI18NService;

    @Resource
    private LogService logService;

    @Override
    public Locale isoCodeToLocale(String isoCode) {
        return LocaleUtils.toLocale(isoCode);
    }

    @Override
    public LanguageModel isoCodeToLanguageModel(String isoCode) throws LocaleNotFoundException {
        try {
            return commonI18NService.getLanguage(isoCode);
        } catch (UnknownIdentifierException e) {
            // The lookup failure is kept as the cause, so callers see one checked exception type
            // for an unknown code.
            throw new LocaleNotFoundException(logService.getMessage(LOCALE_NOT_FOUND, isoCode), e);
        }
    }

    @Override
    public String getIsoCodeHybrisDisplayName(String isoCode) {
        try {
            LanguageModel lang = commonI18NService.getLanguage(isoCode);
            // A null result is handled like an unknown code, giving back the input code so the
            // caller always has something to show.
            return lang != null ? languageModelToString(lang) : isoCode;
        } catch (UnknownIdentifierException e) {
            logService.warn(LOGGER, LOCALE_NOT_FOUND, isoCode, e);
            return isoCode;
        }
    }

    @Override
    public Locale languageModelToLocale(LanguageModel languageModel) {
        return commonI18NService.getLocaleForLanguage(languageModel);
    }

    @Override
    public String languageModelToString(LanguageModel lang) {
        // Name wins unless it is null, empty or whitespace, so a language named "" with isocode
        // "de" displays as "de".
        return StringUtils.defaultIfBlank(lang.getName(), lang.getIsocode());
    }

    @Override
    public String languageModelsToString(List<LanguageModel> languageModels) {
        // Null and empty lists both give an empty string, not null.
        if (CollectionUtils.isEmpty(languageModels)) {
            return "";
        }
        List<String> localeNames = new ArrayList<>();
        for (LanguageModel langModel : languageModels) {
            localeNames.add(languageModelToString(langModel));
        }
        // Each entry goes through languageModelToString and keeps list order, so Japanese then
        // German gives "Japanese; German" and a single entry gives no separator.
        return org.springframework.util.StringUtils.collectionToDelimitedString(localeNames, "; ");
    }

    @Override
    public List<LanguageModel> getActiveLanguages() {
        List<LanguageModel> allLanguages = commonI18NService.getAllLanguages();
        List<LanguageModel> activeLanguages = Lists.newArrayListWithExpectedSize(allLanguages.size());
        for (LanguageModel model : allLanguages) {
            // The result is a new list, so callers can change it without affecting the service's
            // source list.
            if (model.getActive()) {
                activeLanguages.add(model);
            }
        }
        return activeLanguages;
    }
}
