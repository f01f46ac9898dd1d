/*
 * Defines the read-only view of one Dalverix configuration profile: connection and account
 * settings, source and target languages, callback settings and property mappings. It also converts
 * between platform LanguageModels and Dalverix locale strings in both directions. Only the
 * single-language conversion declares LocaleNotFoundException; the list conversions declare none.
 */
package com.dalverix.core.config;

import com.dalverix.api.sdk.file.parameters.RetrievalType;
import com.dalverix.core.connector.exceptions.LocaleNotFoundException;
import com.dalverix.core.enums.PropertyParser;

import de.hybris.platform.core.model.c2l.LanguageModel;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface DalverixConfig
{

	String getApiUrl();

	String getProjectId();

	RetrievalType getRetrievalType();

	LanguageModel getSourceLocale();

	List<LanguageModel> getTargetLanguages();

	String getRequestUrl();

	String getResponseUrl();

	String getStaticResourceBaseUrl();

	String getProfileName();

	boolean isAutoAuthorizeContent();

	String languageModelToDalverixLocale(LanguageModel languageModel) throws LocaleNotFoundException;

	List<String> languageModelsToDalverixLocales(List<LanguageModel> languageModels);

	List<LanguageModel> dalverixLocalesToLanguageModels(Collection<String> targetLocaleIds);

	String getUserId();

	String getUserSecret();

	String getCallbackToken();

	String getCallbackDomain();

	boolean isUseCallback();

	Map<String, PropertyParser> getPropertyMappings();
}
