/*
 * Looks up the submissions whose status is IN_PROGRESS or COMPLETED, logs how many there are at
 * debug level and hands the whole list to SubmissionService in a single call. The outcome becomes
 * the PerformResult the cron framework records. Submissions in NEW, NOT_TRANSLATED or FAILED are
 * not selected here.
 */
package com.dalverix.core.jobs;

import com.dalverix.core.enums.SubmissionStatus;
import com.dalverix.core.log.LogService;
import com.dalverix.core.log.annotations.Loggable;
import com.dalverix.core.model.SubmissionModel;
import com.dalverix.core.submission.SubmissionService;

import de.hybris.platform.cronjob.enums.CronJobResult;
import de.hybris.platform.cronjob.enums.CronJobStatus;
import de.hybris.platform.cronjob.model.CronJobModel;
import de.hybris.platform.servicelayer.cronjob.AbstractJobPerformable;
import de.hybris.platform.servicelayer.cronjob.PerformResult;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.apache.log4j.Logger;

/**
 * Cron job that brings the submissions in progress or completed up to date with Dalverix and
 * applies the translations that are ready.
 */
public class DownloadTranslatedContentJob extends AbstractJobPerformable<CronJobModel>
{
	private static final Logger LOGGER = Logger.getLogger(DownloadTranslatedContentJob.class);

	private static final String DOWNLOAD_TRANSLATED_CONTENT = "log.job.download_translated_content";
	private static final String SUBMISSIONS_TO_SYNCHRONIZE = "log.job.submissions_to_synchronize";
	private static final String DOWNLOAD_TRANSLATED_CONTENT_ERROR = "log.job.download_translated_content_error";

	@Resource
	private SubmissionService submissionService;

	@Resource
	private LogService logService;

	/**
	 * Synchronizes every submission with status IN_PROGRESS or COMPLETED; a failure aborts the run
	 * and is logged.
	 */
	@Override
	@Loggable(messageKey = DOWNLOAD_TRANSLATED_CONTENT)
	public PerformResult perform(final CronJobModel cronJob)
	{
		try
		{
			final List<SubmissionModel> submissions = submissionService
					.getSubmissionsWithStatus(Arrays.asList(SubmissionStatus.IN_PROGRESS, SubmissionStatus.COMPLETED));
			logService.debug(LOGGER, SUBMISSIONS_TO_SYNCHRONIZE, submissions.size());
			submissionService.synchronizeAllSubmissions(submissions);
			// The list is passed on even when empty; the run then still reports SUCCESS and
			// FINISHED unless the synchronizing call throws.
			return new PerformResult(CronJobResult.SUCCESS, CronJobStatus.FINISHED);
		}
		catch (final RuntimeException e)
		{
			// Only RuntimeException is caught: it is logged and the run reports ERROR with ABORTED
			// instead of rethrowing, while an Error still propagates to the caller.
			logService.error(LOGGER, DOWNLOAD_TRANSLATED_CONTENT_ERROR, e);
			return new PerformResult(CronJobResult.ERROR, CronJobStatus.ABORTED);
		}
	}
}
