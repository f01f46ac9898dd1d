/* Stand-in for the platform's i18n service. */
package de.hybris.platform.servicelayer.i18n;

import de.hybris.platform.core.model.c2l.LanguageModel;

import java.util.List;
import java.util.Locale;

public interface CommonI18NService
{
	List<LanguageModel> getAllLanguages();

	LanguageModel getLanguage(String isocode);

	Locale getLocaleForLanguage(LanguageModel language);
}
