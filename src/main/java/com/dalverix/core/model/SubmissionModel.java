/* Model of the Submission type: one item sent to one target language (the platform generates models from the extension's type definitions). */
package com.dalverix.core.model;

import com.dalverix.core.enums.SubmissionStatus;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.user.UserModel;

import java.util.Date;

public class SubmissionModel extends ItemModel
{
	/**
	 * _TYPECODE names the item type; the other constants are the qualifiers the getters and
	 * setters pass to getProperty and setProperty, one per attribute.
	 */
	public static final String _TYPECODE = "Submission";
	public static final String SUBMISSIONITEMTYPE = "submissionItemType";
	public static final String SUBMISSIONITEMID = "submissionItemId";
	public static final String SUBMISSIONITEMHASH = "submissionItemHash";
	public static final String FILEURI = "fileUri";
	public static final String SOURCELOCALE = "sourceLocale";
	public static final String TARGETLOCALE = "targetLocale";
	public static final String STATUS = "status";
	public static final String PROGRESS = "progress";
	public static final String WORDSCOUNT = "wordsCount";
	public static final String SUBMITTER = "submitter";
	public static final String SUBMISSIONITEMIDENTIFIER = "submissionItemIdentifier";
	public static final String SUBMISSIONITEMNAME = "submissionItemName";
	public static final String SUBMISSIONITEMCATALOGVERSION = "submissionItemCatalogVersion";
	public static final String SUBMITTEDTIME = "submittedTime";
	public static final String APPLIEDTIME = "appliedTime";
	public static final String LASTERROR = "lastError";

	@Override
	public void initDefaults()
	{
		// A new submission starts as NEW; DownloadTranslatedContentJob selects only IN_PROGRESS
		// and COMPLETED, so the status has to change elsewhere before that job picks it up.
		setStatus(SubmissionStatus.NEW);
	}

	/**
	 * The sent item is recorded by its type as a String and its id as a Long, not by a reference
	 * to the item model.
	 */
	public String getSubmissionItemType()
	{
		return getProperty(SUBMISSIONITEMTYPE);
	}

	public void setSubmissionItemType(final String value)
	{
		setProperty(SUBMISSIONITEMTYPE, value);
	}

	public Long getSubmissionItemId()
	{
		return getProperty(SUBMISSIONITEMID);
	}

	public void setSubmissionItemId(final Long value)
	{
		setProperty(SUBMISSIONITEMID, value);
	}

	public String getSubmissionItemHash()
	{
		return getProperty(SUBMISSIONITEMHASH);
	}

	public void setSubmissionItemHash(final String value)
	{
		setProperty(SUBMISSIONITEMHASH, value);
	}

	public String getFileUri()
	{
		return getProperty(FILEURI);
	}

	public void setFileUri(final String value)
	{
		setProperty(FILEURI, value);
	}

	/**
	 * Locales are plain Strings here, whereas the config keeps its sourceLocale as a
	 * LanguageModel.
	 */
	public String getSourceLocale()
	{
		return getProperty(SOURCELOCALE);
	}

	public void setSourceLocale(final String value)
	{
		setProperty(SOURCELOCALE, value);
	}

	public String getTargetLocale()
	{
		return getProperty(TARGETLOCALE);
	}

	public void setTargetLocale(final String value)
	{
		setProperty(TARGETLOCALE, value);
	}

	public SubmissionStatus getStatus()
	{
		return getProperty(STATUS);
	}

	/**
	 * Any SubmissionStatus is accepted; no order of status changes is checked in this class.
	 */
	public void setStatus(final SubmissionStatus value)
	{
		setProperty(STATUS, value);
	}

	/**
	 * No range is checked for progress in this class; the same holds for wordsCount.
	 */
	public Double getProgress()
	{
		return getProperty(PROGRESS);
	}

	public void setProgress(final Double value)
	{
		setProperty(PROGRESS, value);
	}

	public Integer getWordsCount()
	{
		return getProperty(WORDSCOUNT);
	}

	public void setWordsCount(final Integer value)
	{
		setProperty(WORDSCOUNT, value);
	}

	/**
	 * The submitter is a UserModel reference, unlike the String and Long fields that describe the
	 * sent item.
	 */
	public UserModel getSubmitter()
	{
		return getProperty(SUBMITTER);
	}

	public void setSubmitter(final UserModel value)
	{
		setProperty(SUBMITTER, value);
	}

	public String getSubmissionItemIdentifier()
	{
		return getProperty(SUBMISSIONITEMIDENTIFIER);
	}

	public void setSubmissionItemIdentifier(final String value)
	{
		setProperty(SUBMISSIONITEMIDENTIFIER, value);
	}

	public String getSubmissionItemName()
	{
		return getProperty(SUBMISSIONITEMNAME);
	}

	public void setSubmissionItemName(final String value)
	{
		setProperty(SUBMISSIONITEMNAME, value);
	}

	public String getSubmissionItemCatalogVersion()
	{
		return getProperty(SUBMISSIONITEMCATALOGVERSION);
	}

	public void setSubmissionItemCatalogVersion(final String value)
	{
		setProperty(SUBMISSIONITEMCATALOGVERSION, value);
	}

	public Date getSubmittedTime()
	{
		return getProperty(SUBMITTEDTIME);
	}

	public void setSubmittedTime(final Date value)
	{
		setProperty(SUBMITTEDTIME, value);
	}

	public Date getAppliedTime()
	{
		return getProperty(APPLIEDTIME);
	}

	public void setAppliedTime(final Date value)
	{
		setProperty(APPLIEDTIME, value);
	}

	/**
	 * lastError is free text; nothing in this class clears it when the status changes.
	 */
	public String getLastError()
	{
		return getProperty(LASTERROR);
	}

	public void setLastError(final String value)
	{
		setProperty(LASTERROR, value);
	}
}
