/*
 * Stand-in for the platform's i18n service: the languages are the stored Language models; the session
 * language (default: English) is what localized getters without a locale read.
 */
package de.hybris.platform.servicelayer.i18n.impl;

import de.hybris.platform.core.model.c2l.C2LItemModel;
import de.hybris.platform.core.model.c2l.LanguageModel;
import de.hybris.platform.servicelayer.exceptions.UnknownIdentifierException;
import de.hybris.platform.servicelayer.i18n.CommonI18NService;
import de.hybris.platform.servicelayer.internal.dao.DefaultGenericDao;
import de.hybris.platform.servicelayer.session.impl.DefaultSessionService;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.annotation.Resource;

import org.apache.commons.lang.LocaleUtils;

public class DefaultCommonI18NService implements CommonI18NService
{
	private static final String LANGUAGE = "language";

	@Resource
	private DefaultGenericDao<LanguageModel> languageDao;

	public static Locale sessionLocale()
	{
		final LanguageModel language = DefaultSessionService.session().getAttribute(LANGUAGE);
		return language == null ? Locale.ENGLISH : LocaleUtils.toLocale(language.getIsocode());
	}

	@Override
	public List<LanguageModel> getAllLanguages()
	{
		return languageDao.find();
	}

	@Override
	public LanguageModel getLanguage(final String isocode)
	{
		final List<LanguageModel> found = languageDao.find(Collections.singletonMap(C2LItemModel.ISOCODE, isocode));
		if (found.isEmpty())
		{
			throw new UnknownIdentifierException("Language with isocode " + isocode + " not found");
		}
		// This stub takes a null isocode without a check and returns the first match when several
		// languages share the isocode; the platform's service rejects null with
		// IllegalArgumentException and throws AmbiguousIdentifierException for duplicates.
		return found.get(0);
	}

	@Override
	public Locale getLocaleForLanguage(final LanguageModel language)
	{
		return LocaleUtils.toLocale(language.getIsocode());
	}

}
