/*
 * Answers three questions about an item's translation submissions: whether any is in progress or
 * completed, which submission belongs to each configured target language, and how a status reads
 * as text. Submissions come from the injected SubmissionService. Target languages come from the
 * adapter that the factory picks for the item. Language keys come from SystemLocalesService
 * display names, so both maps built in getLocaleSubmissionMap use the same key form.
 */
package com.dalverix.core.submission.impl;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;
import com.dalverix.core.enums.SubmissionStatus;
import com.dalverix.core.locale.SystemLocalesService;
import com.dalverix.core.model.SubmissionModel;
import com.dalverix.core.submission.SubmissionService;
import com.dalverix.core.submission.SubmissionTrackService;
import com.dalverix.core.submission.adapter.SubmissionAdapter;
import com.dalverix.core.submission.adapter.SubmissionAdapterFactory;

import de.hybris.platform.core.Registry;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.c2l.LanguageModel;
import de.hybris.platform.enumeration.EnumerationService;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.annotation.Resource;

public class DefaultSubmissionTrackService implements SubmissionTrackService
{
	public static final Locale DEFAULT_LOCALE = Locale.ENGLISH;
	public static final String PERCENT = "%";
	private static final String SPACE = " ";

	@Resource
	private SubmissionService submissionService;
	@Resource
	private SystemLocalesService systemLocalesService;
	@Resource
	private EnumerationService enumerationService;
	@Resource
	private SubmissionAdapterFactory submissionAdapterFactory;

	@Override
	public Boolean isDownloadAvailable(final ItemModel item)
	{
		// A null item fails fast with IllegalArgumentException before any lookup.
		Preconditions.checkArgument(item != null);
		final List<SubmissionModel> submissionsList = submissionService
				.getSubmissionsFor(item, ImmutableSet.of(SubmissionStatus.IN_PROGRESS, SubmissionStatus.COMPLETED));

		// True when at least one IN_PROGRESS or COMPLETED submission exists; submissions in other
		// statuses are not asked for.
		return !submissionsList.isEmpty();
	}

	@Override
	public Map<String, SubmissionModel> getLocaleSubmissionMap(final ItemModel item)
	{
		Preconditions.checkArgument(item != null);
		final SubmissionAdapter adapter = submissionAdapterFactory.getAdapterFor(item);
		final List<LanguageModel> targetLanguages = adapter.getApplicableConfig().getTargetLanguages();

		// Keyed by display name; if two submissions give the same name, the later one in the
		// service's order overwrites the earlier.
		final Map<String, SubmissionModel> submissionMap = new TreeMap<>();
		for (final SubmissionModel submissionModel : submissionService.getAllSubmissionsFor(item))
		{
			final String targetLocale = submissionModel.getTargetLocale();
			final String langString = systemLocalesService.getIsoCodeHybrisDisplayName(targetLocale);
			submissionMap.put(langString, submissionModel);
		}

		// Every configured target language first gets a key with a null value, so languages
		// without a submission still appear; TreeMap keeps the keys in natural string order.
		final Map<String, SubmissionModel> resultMap = new TreeMap<>();
		for (final LanguageModel languageModel : targetLanguages)
		{
			resultMap.put(systemLocalesService.getIsoCodeHybrisDisplayName(languageModel.getIsocode()), null);
		}

		// Only submissions whose language is a configured target are copied over; submissions for
		// other languages are dropped. Example: targets A and B with one submission for B yield
		// {A=null, B=that submission}.
		for (final String key : submissionMap.keySet())
		{
			if (resultMap.containsKey(key))
			{
				resultMap.put(key, submissionMap.get(key));
			}
		}
		return resultMap;
	}

	@Override
	public String renderStatus(final SubmissionStatus status, final int progress)
	{
		final StringBuilder valueString = new StringBuilder();

		// The status name is always taken in English; progress is appended only for IN_PROGRESS,
		// so progress 40 adds " 40%" after the name.
		valueString.append(getEnumerationService().getEnumerationName(status, DEFAULT_LOCALE));
		if (SubmissionStatus.IN_PROGRESS == status)
		{
			valueString.append(SPACE).append(progress).append(PERCENT);
		}
		return valueString.toString();
	}

	/**
	 * Falls back to looking up the bean named enumerationService when injection left the field
	 * null, then caches it in the field; the check is not synchronized, so concurrent first calls
	 * may each look it up.
	 */
	public EnumerationService getEnumerationService()
	{
		if (enumerationService == null)
		{
			enumerationService = Registry.getApplicationContext().getBean("enumerationService", EnumerationService.class);
		}
		return enumerationService;
	}
}
