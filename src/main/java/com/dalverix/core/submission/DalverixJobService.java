/*
 * Declares the operations for managing Dalverix jobs while submitting items: listing jobs by
 * state, creating and authorizing them, adding locales and files, updating them and loading full
 * job details. Most operations take an ItemModel, while the getJobList and loadFullJob overloads
 * take a DalverixConfig directly instead. Nearly all declare DalverixConnectorException, and
 * loadFullJob also declares ParseException.
 */
package com.dalverix.core.submission;

import com.dalverix.core.config.DalverixConfig;
import com.dalverix.core.connector.exceptions.MultiThreadUploadFilesException;
import com.dalverix.core.connector.exceptions.DalverixConnectorException;
import com.dalverix.core.jobs.Job;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.c2l.LanguageModel;

import java.text.ParseException;
import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * Contains methods for working with Dalverix jobs when submitting content
 * to Dalverix
 *
 */
public interface DalverixJobService
{
	/**
	 * Get all the jobs filtered by states from Dalverix
	 *
	 * @param item
	 * @param states jobState to filter jobs
	 * @return list of Jobs
	 * @throws DalverixConnectorException
	 */
	List<Job> getJobList(ItemModel item, List<Job.State> states) throws DalverixConnectorException;

	List<Job> getJobList(DalverixConfig dalverixConfig, List<Job.State> states) throws DalverixConnectorException;

	/**
	 * Create authorized job in Dalverix
	 *
	 * @param item
	 * @throws DalverixConnectorException
	 */
	void createAuthorizeJob(ItemModel item, String jobId, Job job) throws DalverixConnectorException;

	/**
	 * Unlike its neighbours, this operation declares no checked exception.
	 */
	void addLocaleToJob(ItemModel item,Job job, Collection<String> localeIds, List<LanguageModel> targetLocales);

	/**
	 * Update job in Dalverix
	 *
	 * @param item
	 * @throws DalverixConnectorException
	 */
	void updateJob(ItemModel item, Job job) throws DalverixConnectorException;

	List<LanguageModel> getJobsLanguage(ItemModel item, Job job);

	/**
	 * Get job details from Dalverix
	 *
	 * @param item
	 * @param job
	 * @return job with details
	 * @throws DalverixConnectorException
	 * @throws ParseException
	 */
	Job loadFullJob(ItemModel item, Job job) throws DalverixConnectorException, ParseException;

	Job loadFullJob(DalverixConfig dalverixConfig, Job job) throws DalverixConnectorException, ParseException;

	/**
	 * Attach file of the item to job in Dalverix
	 *
	 * @param item
	 * @throws DalverixConnectorException
	 */
	void attachFileToJob(String jobUid, ItemModel item, List<LanguageModel> targetLocale) throws DalverixConnectorException;

	/**
	 * Returns a String where createAuthorizeJob returns nothing, and takes the target languages
	 * for the new job.
	 */
	String createJob(ItemModel item, Job job, List<LanguageModel> targetLocales) throws DalverixConnectorException;

	/**
	 * Works on a set of items at once. Besides connector failures, it declares
	 * InterruptedException and MultiThreadUploadFilesException, so callers must handle both as
	 * well.
	 */
	void addFilesToJob(Job job, final Set<ItemModel> itemModels, final List<LanguageModel> selectedTargets, final boolean authorize, final String jobId)
			throws DalverixConnectorException, InterruptedException, MultiThreadUploadFilesException;
}
