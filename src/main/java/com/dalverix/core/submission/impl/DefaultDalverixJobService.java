/*
 * Carries out translation job operations against the remote job API on behalf of an item. Most
 * methods resolve the item to a DalverixConfig through the submission adapter factory, convert
 * LanguageModels to that config's locale codes where needed, delegate to JobApiClient, and log
 * successes through LogService message keys. Overloads that take a DalverixConfig directly skip
 * the item lookup. addFilesToJob only queues work on BackgroundRunner, which later calls
 * attachFileToJob and createAuthorizeJob through its injected DalverixJobService, so those two
 * calls run on the upload thread.
 */
package com.dalverix.core.submission.impl;

import com.dalverix.core.config.DalverixConfig;
import com.dalverix.core.connector.JobApiClient;
import com.dalverix.core.connector.DalverixFileConnector;
import com.dalverix.core.connector.exceptions.MultiThreadUploadFilesException;
import com.dalverix.core.connector.exceptions.DalverixConnectorException;
import com.dalverix.core.jobs.Job;
import com.dalverix.core.locale.SystemLocalesService;
import com.dalverix.core.log.LogService;
import com.dalverix.core.submission.DalverixJobService;
import com.dalverix.core.submission.SubmissionService;
import com.dalverix.core.submission.adapter.SubmissionAdapter;
import com.dalverix.core.submission.adapter.SubmissionAdapterFactory;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.c2l.LanguageModel;
import de.hybris.platform.servicelayer.i18n.CommonI18NService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class DefaultDalverixJobService implements DalverixJobService {

	private static final Logger LOGGER = Logger.getLogger(DefaultDalverixJobService.class);

  /**
   * Log message keys passed to LogService together with the job id and name.
   */
  private static final String JOB_FILE_ADD_ACTION = "log.job.file.add.action";
  private static final String JOB_WAS_AUTHORIZED_ACTION = "log.job.was.authorized";
  private static final String JOB_CREATE_ACTION = "log.job.create.action";

  @Resource
  protected LogService logService;

  @Resource
  protected SystemLocalesService systemLocalesService;

  @Resource
  private SubmissionService submissionService;

  @Resource
  private DalverixFileConnector dalverixFileConnector;

  @Resource
  private SubmissionAdapterFactory submissionAdapterFactory;

  @Resource
  private JobApiClient jobApiClient;

  @Resource
  private CommonI18NService commonI18NService;

  @Resource
  private BackgroundRunner backgroundRunner;

  @Override
  public List<Job> getJobList(final ItemModel item, final List<Job.State> states) throws DalverixConnectorException {
    // The item serves only to pick the configuration for the API call; the states are passed
    // through unchanged.
    final DalverixConfig dalverixConfig = getConfigByItem(item);

    return jobApiClient.listJobsByState(dalverixConfig, states);
  }

  @Override
  public List<Job> getJobList(final DalverixConfig dalverixConfig, final List<Job.State> states) throws DalverixConnectorException {
    return jobApiClient.listJobsByState(dalverixConfig, states);
  }

  @Override
  public void createAuthorizeJob(final ItemModel item, final String jobId, final Job job) throws DalverixConnectorException {
    final DalverixConfig dalverixConfig = getConfigByItem(item);

    // The job's name is sent with the id and goes into the log entry; a connector failure throws
    // before anything is logged.
    jobApiClient.authorizeJob(dalverixConfig, jobId, job.getName());
    logService.info(LOGGER, JOB_WAS_AUTHORIZED_ACTION, jobId, job.getName());
  }

  @Override
  public void addLocaleToJob(final ItemModel item, final Job job, final Collection<String> jobLocales,
      final List<LanguageModel> selectedLanguageModels) {
    final DalverixConfig dalverixConfig = getConfigByItem(item);
    // Only locales the job lacks are added, with one API call each: if the job has [de-DE] and the
    // selection maps to [de-DE, fr-FR], only fr-FR is sent.
    final List<String> selectedLocales = dalverixConfig.languageModelsToDalverixLocales(selectedLanguageModels);

		selectedLocales.stream()
				.filter(locale -> !jobLocales.contains(locale))
				.forEach(locale -> jobApiClient.addLocaleToJob(dalverixConfig, job.getUid(), locale));
  }

  @Override
  public void updateJob(final ItemModel item, final Job job) throws DalverixConnectorException {
    final DalverixConfig dalverixConfig = getConfigByItem(item);

    // Sends the whole Job, then logs its uid and name; nothing is logged if the update throws.
    jobApiClient.updateJob(dalverixConfig, job);
    logService.info(LOGGER, JOB_FILE_ADD_ACTION, job.getUid(), job.getName());
  }

  @Override
  public List<LanguageModel> getJobsLanguage(final ItemModel item, final Job job) {
    final DalverixConfig dalverixConfig = getConfigByItem(item);
    // The reverse of languageModelsToDalverixLocales: maps the job's target locale ids back to
    // LanguageModels through the item's config.
    return dalverixConfig.dalverixLocalesToLanguageModels(job.getTargetLocaleIds());
  }

  @Override
  public Job loadFullJob(final ItemModel item, Job job) throws DalverixConnectorException, ParseException {
    final DalverixConfig dalverixConfig = getConfigByItem(item);

    // The parameter serves only to supply its uid; the freshly loaded Job is returned, and the
    // caller's object is not changed.
    job = jobApiClient.loadJob(dalverixConfig, job.getUid());
    if (!StringUtils.isEmpty(job.getDueDate())) {
      // The due date is parsed as a UTC timestamp ending in a literal Z. A new SimpleDateFormat
      // per call avoids sharing an instance of that non-thread-safe class. A null or empty due
      // date leaves jobDate unset, and a malformed one throws ParseException.
      final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
      sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
      final Date dueDate = sdf.parse(job.getDueDate());
      job.setJobDate(dueDate);
    }
    return job;
  }

  @Override
  public Job loadFullJob(final DalverixConfig dalverixConfig, Job job) throws DalverixConnectorException, ParseException {

		// Same steps as the item-based overload, with the configuration supplied directly.
		job = jobApiClient.loadJob(dalverixConfig, job.getUid());
		if (!StringUtils.isEmpty(job.getDueDate())) {
			final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
			sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
			final Date dueDate = sdf.parse(job.getDueDate());
			job.setJobDate(dueDate);
		}
		return job;
	  }

  @Override
  public void attachFileToJob(final String jobId, final ItemModel item, final List<LanguageModel> targetLocales)
      throws DalverixConnectorException {
    final SubmissionAdapter submissionAdapter = submissionAdapterFactory.getAdapterFor(item);
    final DalverixConfig dalverixConfig = submissionAdapter.getApplicableConfig();

    // The file URI comes from the submission service for this adapter, and the locales are
    // converted with the same config that the API call uses.
    final String fileUri = submissionService.getOrCreateFileUri(submissionAdapter);
    final List<String> dalverixLocales = dalverixConfig.languageModelsToDalverixLocales(targetLocales);

    jobApiClient.addFileToJob(dalverixConfig, dalverixLocales, jobId, fileUri);
  }

  @Override
  public String createJob(final ItemModel item, final Job newJob, final List<LanguageModel> targetLocales) throws DalverixConnectorException {
    final SubmissionAdapter submissionAdapter = submissionAdapterFactory.getAdapterFor(item);
    final DalverixConfig dalverixConfig = submissionAdapter.getApplicableConfig();
    final List<String> dalverixLocales = dalverixConfig.languageModelsToDalverixLocales(targetLocales);

    // Returns the id assigned by the job API; the log records it with the job's name, description
    // and the readable locale list.
    final String jobId = jobApiClient.createJob(dalverixConfig, dalverixLocales, newJob);
    logService.info(LOGGER, JOB_CREATE_ACTION, jobId, newJob.getName(), newJob.getDescription(),
      systemLocalesService.languageModelsToString(targetLocales));

    return jobId;
  }

	@Override
	public void addFilesToJob(final Job newJob,
							  final Set<ItemModel> selectedObjects,
							  final List<LanguageModel> selectedLanguages,
							  final boolean authorize,
							  final String jobId) throws DalverixConnectorException, InterruptedException, MultiThreadUploadFilesException {
		// Returns once the flow is queued; failures inside the flow are logged there and not
		// thrown here.
		backgroundRunner.addFilesToJobInBackgroud(newJob, selectedObjects, selectedLanguages, authorize, jobId);
  }

  /**
   * Shared by the item-based methods: the factory picks an adapter for the item, and that adapter
   * supplies its applicable config.
   */
  private DalverixConfig getConfigByItem(final ItemModel item) {
    final SubmissionAdapter submissionAdapter = submissionAdapterFactory.getAdapterFor(item);
    return submissionAdapter.getApplicableConfig();
  }

}
