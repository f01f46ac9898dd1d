/*
 * Wraps one DalverixConfigModel as a DalverixConfig. Most getters read straight through to the
 * live model, so they reflect later changes to it, while equals compares a snapshot fixed in the
 * constructor. Language handling joins three sources: the platform's active languages from
 * SystemLocalesService, the model's per-locale target locale strings, and the configured source
 * language, which is left out of both language lists. Locales come from CommonI18NService when
 * filtering languages, but from SystemLocalesService when converting a single language.
 */
package com.dalverix.core.config.impl;

import com.google.common.base.Preconditions;
import com.dalverix.api.sdk.file.parameters.RetrievalType;
import com.dalverix.core.config.DalverixConfig;
import com.dalverix.core.connector.exceptions.LocaleNotFoundException;
import com.dalverix.core.enums.PropertyParser;
import com.dalverix.core.locale.SystemLocalesService;
import com.dalverix.core.log.LogService;
import com.dalverix.core.model.DalverixConfigModel;

import de.hybris.platform.core.model.c2l.LanguageModel;
import de.hybris.platform.servicelayer.exceptions.UnknownIdentifierException;
import de.hybris.platform.servicelayer.i18n.CommonI18NService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.log4j.Logger;

public class DalverixConfigImpl implements DalverixConfig {
    /**
     * Keys passed to LogService, which resolves them to message text; LOCALE_NOT_FOUND takes the
     * language isocode as its argument.
     */
    private static final String LOCALE_NOT_FOUND = "log.locale.locale_not_found";
    private static final String SOURCE_LANGUAGE_IS_UNDEFINED = "log.locale.source_lang_undefined";
    private static final Logger LOGGER = Logger.getLogger(DalverixConfigImpl.class);
    private final DalverixConfigModel configModel;
    private final CommonI18NService i18nService;
    private final SystemLocalesService systemLocalesService;
    private final LogService logService;
    /**
     * Twelve model values copied at construction and read only by equals, so changes to the source
     * locale, callback token or domain, or property mappings never affect equality.
     */
    private final List<Object> loadedValues;

    protected DalverixConfigImpl(final DalverixConfigModel configModel,
                                  final CommonI18NService i18nService,
                                  final SystemLocalesService systemLocalesService,
                                  final LogService logService) {
        // Each collaborator is required: a null one fails here with a NullPointerException
        // carrying the given message, rather than later inside a lookup.
        this.configModel = Preconditions.checkNotNull(configModel, "Config model can not be null");
        this.i18nService = Preconditions.checkNotNull(i18nService, "I18n service can not be null");
        this.systemLocalesService = Preconditions.checkNotNull(systemLocalesService, "System Locales service can not be null");
        this.logService = Preconditions.checkNotNull(logService, "Log Service can not be null");
        // equals compares the values as loaded (any may be unset): a config loaded before a change differs from one loaded after
        this.loadedValues = Arrays.asList(configModel.getStaticResourceBaseUrl(), configModel.getProjectId(),
                configModel.getAutoAuthorizeContent(), configModel.getUseCallback(), configModel.getApiUrl(), configModel.getCode(),
                configModel.getRequestUrl(), configModel.getResponseUrl(), configModel.getPk(), configModel.getRetrievalType(),
                configModel.getTokenSecret(), configModel.getUserIdentifier());
    }

    @Override
    public String getApiUrl() {
        return configModel.getApiUrl();
    }

    @Override
    public String getProjectId() {
        return configModel.getProjectId();
    }

    @Override
    public RetrievalType getRetrievalType() {
        // Converts the model's enum to the SDK's RetrievalType by constant name, so both enums
        // must share names; a name missing from the SDK enum makes valueOf throw
        // IllegalArgumentException.
        return RetrievalType.valueOf(configModel.getRetrievalType().name());
    }

    @Override
    public LanguageModel getSourceLocale() {
        return configModel.getSourceLocale();
    }

    /**
     * Function that returns list of target languages configured in this config, sorted by name.
     * Source language will not be part of the list of returned languages,
     * if not set will return empty list
     *
     * @return target languages
     */
    @Override
    public List<LanguageModel> getTargetLanguages() {
        final LanguageModel sourceLanguage = getSourceLocale();
        if (sourceLanguage != null) {
            final List<LanguageModel> languageModelList = new ArrayList<LanguageModel>();
            for (LanguageModel languageModel : systemLocalesService.getActiveLanguages()) {
                // Keeps an active language only if it is not the source language and the model
                // holds a non-blank target locale for its Java locale; languages without a mapping
                // are left out without any log.
                if (!sourceLanguage.equals(languageModel) && isDalverixLocaleSet(configModel, languageModel)) {
                    languageModelList.add(languageModel);
                }
            }

            // Sorts by name, falling back to isocode when the name is blank, using case-sensitive
            // String.compareTo: a language named "German" sorts before one with a blank name and
            // isocode "fr", because 'G' (71) is below 'f' (102).
            Collections.sort(languageModelList, new Comparator<LanguageModel>() {
                @Override
                public int compare(LanguageModel lang1, LanguageModel lang2) {
                    String language1 = StringUtils.defaultIfBlank(lang1.getName(), lang1.getIsocode());
                    String language2 = StringUtils.defaultIfBlank(lang2.getName(), lang2.getIsocode());
                    return language1.compareTo(language2);
                }
            });

            return languageModelList;
        } else {
            // An unset source language yields a warning and an immutable empty list, whereas
            // dalverixLocalesToLanguageModels returns a mutable empty list without logging.
            logService.warn(LOGGER, SOURCE_LANGUAGE_IS_UNDEFINED);
            return Collections.emptyList();
        }
    }

    private boolean isDalverixLocaleSet(final DalverixConfigModel dalverixConfig, final LanguageModel languageModel) {
        // Blank or whitespace-only target locales count as unset here, while
        // isCorrectDalverixLocaleSet only rejects empty ones.
        return StringUtils.isNotBlank(dalverixConfig.getTargetLocale(i18nService.getLocaleForLanguage(languageModel)));
    }

    private boolean isCorrectDalverixLocaleSet(final DalverixConfigModel dalverixConfig,
                                                final LanguageModel languageModel,
                                                final Collection<String> targetLocaleIds) {

        // True when the language's configured target locale is non-empty and equals,
        // case-sensitively, one of the given ids. For example, a language mapped to "de-DE"
        // matches the ids {"fr-FR", "de-DE"}, and an empty id collection always gives false.
        for (String locale : targetLocaleIds) {
            if (!StringUtils.isEmpty(dalverixConfig.getTargetLocale(i18nService.getLocaleForLanguage(languageModel)))
                    && locale.equals(dalverixConfig.getTargetLocale(i18nService.getLocaleForLanguage(languageModel)))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getRequestUrl() {
        return configModel.getRequestUrl();
    }

    @Override
    public String getResponseUrl() {
        return configModel.getResponseUrl();
    }

    @Override
    public String getStaticResourceBaseUrl() {
        return configModel.getStaticResourceBaseUrl();
    }

    @Override
    public String getProfileName() {
        return configModel.getCode();
    }

    @Override
    public boolean isAutoAuthorizeContent() {
        return configModel.getAutoAuthorizeContent();
    }

    @Override
    public String languageModelToDalverixLocale(final LanguageModel languageModel) throws LocaleNotFoundException {
        try {
            // An inactive language is rejected before any lookup; a null language passes this
            // check and goes on to the locale lookup.
            if (languageModel != null && !languageModel.getActive()) {
                throw new LocaleNotFoundException(logService.getMessage(LOCALE_NOT_FOUND, languageModel.getIsocode()));
            }
            final String targetLocaleString = configModel.getTargetLocale(systemLocalesService.languageModelToLocale(languageModel));

            // A missing or empty mapping for the language's locale is reported as
            // LocaleNotFoundException carrying the isocode, or null when no language was given.
            if (StringUtils.isEmpty(targetLocaleString)) {
                throw new LocaleNotFoundException(logService.getMessage(LOCALE_NOT_FOUND, languageModel == null ? null : languageModel.getIsocode()));
            } else {
                return targetLocaleString;
            }
        } catch (UnknownIdentifierException | IllegalArgumentException | IllegalStateException e) {
            // Lookup failures of these three runtime types are rethrown as LocaleNotFoundException
            // with the original kept as cause, so callers deal with one exception type.
            throw new LocaleNotFoundException(logService.getMessage(LOCALE_NOT_FOUND, languageModel == null ? null : languageModel.getIsocode()), e);
        }
    }

    @Override
    public List<String> languageModelsToDalverixLocales(final List<LanguageModel> languageModels) {
        final List<String> dalverixLocales = new ArrayList<String>();
        // Converts each language in order and skips any that fail, with a warning. The result can
        // therefore be shorter than the input, and positions need not line up; an empty input
        // gives an empty list.
        for (final LanguageModel languageModel : languageModels) {
            try {
                dalverixLocales.add(languageModelToDalverixLocale(languageModel));
            } catch (final LocaleNotFoundException e) {
                logService.warn(LOGGER, LOCALE_NOT_FOUND, languageModel.getIsocode(), e);
            }
        }

        return dalverixLocales;
    }

    /**
     * Function that returns the active languages, except the source language, whose configured
     * dalverix target locale is one of the provided dalverix locales.
     * If the source language is not set, returns empty list
     *
     * @param targetLocaleIds dalverix target locales
     * @return target languages
     */
    @Override
    public List<LanguageModel> dalverixLocalesToLanguageModels(final Collection<String> targetLocaleIds) {
        final LanguageModel sourceLanguage = getSourceLocale();
        final List<LanguageModel> languageModelList = new ArrayList<LanguageModel>();
        // Scans the platform's active languages rather than the given ids, so ids with no matching
        // active language are dropped, and repeated ids don't add a language twice.
        if (sourceLanguage != null) {
            for (LanguageModel languageModel : systemLocalesService.getActiveLanguages()) {
                if (!sourceLanguage.equals(languageModel) && isCorrectDalverixLocaleSet(configModel, languageModel, targetLocaleIds)) {
                    languageModelList.add(languageModel);
                }
            }
        }
        return languageModelList;
    }

    @Override
    public String getUserId() {
        return configModel.getUserIdentifier();
    }

    @Override
    public String getUserSecret() {
        return configModel.getTokenSecret();
    }

    @Override
    public String getCallbackToken() {
        return configModel.getCallbackToken();
    }

    @Override
    public String getCallbackDomain() {
        return configModel.getCallbackDomain();
    }

    @Override
    public boolean isUseCallback() {
        return configModel.getUseCallback();
    }

    @Override
    public Map<String, PropertyParser> getPropertyMappings() {
        return configModel.getPropertyMappings();
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // The exact-class check means an instance of a subclass never equals an instance of this
        // class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        // Element-wise, null-tolerant List.equals over the snapshots: two wrappers of the same
        // unchanged model are equal, and so are wrappers of distinct objects whose twelve values,
        // pk included, match.
        return loadedValues.equals(((DalverixConfigImpl) o).loadedValues);
    }

    @Override
    public int hashCode() {
        // The hash is built from the wrapped model object with HashCodeBuilder seeds 17 and 37.
        return new HashCodeBuilder(17, 37)
                .append(configModel)
                .toHashCode();
    }
}
