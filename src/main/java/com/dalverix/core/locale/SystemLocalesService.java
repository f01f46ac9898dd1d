package com.dalverix.core.locale;

import com.dalverix.core.connector.exceptions.LocaleNotFoundException;

import de.hybris.platform.core.model.c2l.LanguageModel;

import java.util.List;
import java.util.Locale;

/**
 * Class provides several utility methods for work with locales and language models
 *
 */
public interface SystemLocalesService {

    /**
     * Method returns list of active and existing Hybris languages, all which could be used as target of translation.
     * @return list of active and existing Hybris languages.
     */
    List<LanguageModel> getActiveLanguages();

    Locale isoCodeToLocale(String isoCode);

    /**
     * Method converts ISO code to LanguageModel
     * @param isoCode iso code of language for convertion
     * @return corresponding LanguageModel for specified isoCode
     * @throws LocaleNotFoundException if there are no corresponding LanguageModel for given iso code
     */
    LanguageModel isoCodeToLanguageModel(String isoCode) throws LocaleNotFoundException;

    String getIsoCodeHybrisDisplayName(String iso);

    Locale languageModelToLocale(LanguageModel languageModel);

    String languageModelToString(LanguageModel lang);

    String languageModelsToString(List<LanguageModel> languageModels);
}
