/*
 * Declares the job operations against the remote service, each taking the config to act under. A
 * job is created for a set of locale ids, and that call returns its id. Files and locales are then
 * added to the job by id, and the job can be authorized, updated, loaded, listed by state or
 * cancelled.
 */
package com.dalverix.core.connector;

import com.dalverix.core.config.DalverixConfig;
import com.dalverix.core.connector.exceptions.DalverixConnectorException;
import com.dalverix.core.jobs.Job;

import java.util.Collection;
import java.util.List;

public interface JobApiClient
{
	String createJob(final DalverixConfig dalverixConfig, final Collection<String> localeIds, final Job job)
			throws DalverixConnectorException;
	void updateJob(final DalverixConfig dalverixConfig, final Job job) throws DalverixConnectorException;
	void addLocaleToJob(final DalverixConfig dalverixConfig, final String jobId, final String localeId)
			;
	void addFileToJob(DalverixConfig dalverixConfig, final Collection<String> localeIds, final String jobUid,
			final String fileUri) throws DalverixConnectorException;
	void authorizeJob(final DalverixConfig dalverixConfig, String jobUid, String jobName)
			throws DalverixConnectorException;
	Job loadJob(final DalverixConfig config, String jobId) throws DalverixConnectorException;
	List<Job> listJobsByState(final DalverixConfig config, List<Job.State> statuses) throws DalverixConnectorException;
	void cancelJob(final DalverixConfig dalverixConfig, final String jobUid) throws DalverixConnectorException;
	/**
	 * Answers with a plain boolean whether the job's asynchronous processes are done; like
	 * addLocaleToJob, it declares no checked exception.
	 */
	boolean asyncProcessesCompleted(final DalverixConfig dalverixConfig, final String jobUid);
}
